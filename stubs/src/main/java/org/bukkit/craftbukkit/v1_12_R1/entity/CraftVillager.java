package org.bukkit.craftbukkit.v1_12_R1.entity;

import net.minecraft.server.v1_12_R1.EntityVillager;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Villager;

/** Stand-in for the 1.12 server's Bukkit villager (stubs/, see README). */
public class CraftVillager extends CraftLivingEntity implements Villager {
    private Profession profession;

    public CraftVillager(CraftServer server, EntityVillager handle, Location location) {
        super(server, handle, location);
    }

    @Override
    public EntityVillager getHandle() {
        return (EntityVillager) super.getHandle();
    }

    public boolean hasAI() {
        return !getHandle().isNoAI();
    }

    @Override
    public void setProfession(Profession profession) {
        // This stub keeps the profession only in this field, whereas CraftBukkit sets it on the
        // server villager.
        this.profession = profession;
    }
}
