package net.minecraft.server.v1_8_R3;

/** Stand-in for the 1.8 server's entity; no 1.8 server runs here (stubs/, see README). */
public class Entity {
    private org.bukkit.entity.Entity bukkitEntity;

    public org.bukkit.entity.Entity getBukkitEntity() {
        return bukkitEntity;
    }
}
