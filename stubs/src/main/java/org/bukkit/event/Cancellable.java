package org.bukkit.event;

/** Stand-in for Bukkit's Cancellable (stubs/, see README). */
public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
