package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityVillager;

/** Stand-in for the 1.8 server's Bukkit villager; no 1.8 server runs here (stubs/, see README). */
public class CraftVillager {
    private final EntityVillager handle = new EntityVillager();

    public EntityVillager getHandle() {
        return handle;
    }
}
