package org.bukkit.scheduler;

/** Stand-in for Bukkit's BukkitTask (stubs/, see README). */
public interface BukkitTask {
    void cancel();
}
