package org.bukkit.command;

import java.util.List;

/** Stand-in for Bukkit's Command (stubs/, see README). */
public abstract class Command {
    private final String name;
    private final List<String> aliases;

    /**
     * Description and usage are dropped; Bukkit's Command keeps both.
     */
    protected Command(String name, String description, String usageMessage, List<String> aliases) {
        this.name = name;
        this.aliases = aliases;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }
}
