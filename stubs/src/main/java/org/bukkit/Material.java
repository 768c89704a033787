package org.bukkit;

/** Stand-in for Bukkit's Material: a few of its item types (stubs/, see README). */
public enum Material {
    AIR, DIAMOND, DIAMOND_SWORD, DIAMOND_HELMET, IRON_INGOT, BREAD, ARROW
}
