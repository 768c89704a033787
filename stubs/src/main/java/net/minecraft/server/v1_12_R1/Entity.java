package net.minecraft.server.v1_12_R1;

import org.bukkit.craftbukkit.v1_12_R1.entity.CraftEntity;

/** Stand-in for the 1.12 server's entity, behind its Bukkit entity (stubs/, see README). */
public class Entity {
    private CraftEntity bukkitEntity;

    public CraftEntity getBukkitEntity() {
        return bukkitEntity;
    }

    public void setBukkitEntity(CraftEntity bukkitEntity) {
        this.bukkitEntity = bukkitEntity;
    }
}
