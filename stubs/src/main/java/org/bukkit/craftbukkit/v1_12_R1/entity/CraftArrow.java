package org.bukkit.craftbukkit.v1_12_R1.entity;

import net.minecraft.server.v1_12_R1.Entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Projectile;

/** Stand-in for the 1.12 server's Bukkit arrow (stubs/, see README). */
public class CraftArrow extends CraftEntity implements Projectile {
    /**
     * Kept in this field, not on the handle entity as in CraftBukkit.
     */
    private LivingEntity shooter;

    public CraftArrow(CraftServer server, Entity handle, Location location) {
        super(server, handle, location);
    }

    @Override
    public LivingEntity getShooter() {
        return shooter;
    }

    @Override
    public void setShooter(LivingEntity shooter) {
        this.shooter = shooter;
    }
}
