package org.bukkit.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

/** Stand-in for Bukkit's HandlerList: an event class's handlers in priority order (stubs/, see README). */
public class HandlerList {
    private static final List<HandlerList> allLists = new ArrayList<>();
    private final List<RegisteredListener> handlers = new ArrayList<>();

    public HandlerList() {
        allLists.add(this);
    }

    public void register(RegisteredListener listener) {
        // This stub keeps both copies when the same listener is added twice, whereas Bukkit throws
        // IllegalStateException.
        handlers.add(listener);
        handlers.sort(Comparator.comparing(RegisteredListener::getPriority));
    }

    public RegisteredListener[] getRegisteredListeners() {
        return handlers.toArray(new RegisteredListener[0]);
    }

    public static void unregisterAll() {
        allLists.forEach(list -> list.handlers.clear());
    }

    public static void unregisterAll(Plugin plugin) {
        allLists.forEach(list -> list.handlers.removeIf(listener -> listener.getPlugin() == plugin));
    }
}
