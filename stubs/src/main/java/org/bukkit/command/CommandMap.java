package org.bukkit.command;

/** Stand-in for Bukkit's CommandMap (stubs/, see README). */
public interface CommandMap {
    boolean register(String fallbackPrefix, Command command);

    /** Runs a command line without its slash; false when no command has that label. */
    boolean dispatch(CommandSender sender, String commandLine);

    Command getCommand(String name);
}
