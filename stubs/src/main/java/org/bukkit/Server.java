package org.bukkit;

import java.util.Collection;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** Stand-in for Bukkit's Server (stubs/, see README). */
public interface Server {
    /**
     * Holds five of Bukkit's many Server methods.
     */
    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    Player getPlayer(UUID id);

    Collection<? extends Player> getOnlinePlayers();

    Logger getLogger();
}
