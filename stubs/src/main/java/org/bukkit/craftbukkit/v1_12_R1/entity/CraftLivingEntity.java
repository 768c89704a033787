package org.bukkit.craftbukkit.v1_12_R1.entity;

import net.minecraft.server.v1_12_R1.Entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;

/** Stand-in for the 1.12 server's Bukkit living entity: health, damage and death (stubs/, see README). */
public class CraftLivingEntity extends CraftEntity implements LivingEntity {
    private double health = 20;
    private boolean removeWhenFarAway;

    public CraftLivingEntity(CraftServer server, Entity handle, Location location) {
        super(server, handle, location);
    }

    /** Fires the damage event; unless it is cancelled, the damage is taken. */
    public void damage(EntityDamageEvent event) {
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            setHealth(Math.max(0, health - event.getDamage()));
        }
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
        // This stub does no range check, unlike CraftBukkit, which throws IllegalArgumentException
        // for health below 0 or above the maximum.
        this.health = health;
        if (health <= 0 && !isDead()) {
            die();
        }
    }

    protected void die() {
        server.getPluginManager().callEvent(new EntityDeathEvent(this));
        remove();
    }

    @Override
    public void setRemoveWhenFarAway(boolean remove) {
        removeWhenFarAway = remove;
    }
}
