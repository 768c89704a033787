package org.bukkit.event;

/** Stand-in for Bukkit's Listener (stubs/, see README). */
public interface Listener {
}
