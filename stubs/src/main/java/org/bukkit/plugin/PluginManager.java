package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

/** Stand-in for Bukkit's PluginManager (stubs/, see README). */
public interface PluginManager {
    void callEvent(Event event);

    void registerEvents(Listener listener, Plugin plugin);
}
