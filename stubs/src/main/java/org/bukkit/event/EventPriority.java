package org.bukkit.event;

/** Stand-in for Bukkit's EventPriority: handlers run from LOWEST to MONITOR (stubs/, see README). */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
