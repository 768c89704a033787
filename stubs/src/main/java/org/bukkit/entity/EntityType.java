package org.bukkit.entity;

/** Stand-in for Bukkit's EntityType: the types a world here can spawn (stubs/, see README). */
public enum EntityType {
    VILLAGER, ARROW
}
