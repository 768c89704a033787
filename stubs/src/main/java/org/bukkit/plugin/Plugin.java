package org.bukkit.plugin;

import java.util.logging.Logger;

/** Stand-in for Bukkit's Plugin (stubs/, see README). */
public interface Plugin {
    String getName();

    Logger getLogger();
}
