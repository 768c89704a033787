package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/** Stand-in for Bukkit's Player (stubs/, see README). */
public interface Player extends HumanEntity, CommandSender {
    @Override
    String getName();

    /** Fires PlayerKickEvent; unless it is cancelled the player quits. */
    void kickPlayer(String message);

    /** A line starting with / goes through PlayerCommandPreprocessEvent to the command map. */
    void chat(String msg);
}
