package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Stand-in for Bukkit's SimpleCommandMap: commands by name, prefixed name and alias (stubs/, see README). */
public class SimpleCommandMap implements CommandMap {
    private final Map<String, Command> knownCommands = new HashMap<>();

    @Override
    public boolean register(String fallbackPrefix, Command command) {
        String name = command.getName().toLowerCase(Locale.ENGLISH);
        knownCommands.put(fallbackPrefix + ":" + name, command);
        // A taken name is overwritten and true always returned; Bukkit's keeps the earlier command
        // and returns false.
        knownCommands.put(name, command);
        for (String alias : command.getAliases()) {
            knownCommands.putIfAbsent(alias.toLowerCase(Locale.ENGLISH), command);
        }
        return true;
    }

    @Override
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] args = commandLine.split(" ");
        Command command = getCommand(args[0]);
        if (command == null) {
            return false;
        }
        command.execute(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
        return true;
    }

    @Override
    public Command getCommand(String name) {
        return knownCommands.get(name.toLowerCase(Locale.ENGLISH));
    }
}
