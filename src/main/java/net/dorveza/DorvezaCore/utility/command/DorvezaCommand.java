package net.dorveza.DorvezaCore.utility.command;

import java.util.ArrayList;
import java.util.List;

import net.dorveza.DorvezaCore.utility.command.addons.NoConsole;
import net.dorveza.DorvezaCore.utility.command.addons.Permissible;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * A command that registers itself in the server's command map when it is created. The class's
 * NoConsole and Permissible annotations say who may run it.
 */
public abstract class DorvezaCommand extends Command {

    public DorvezaCommand(String name) {
        this(name, new ArrayList<>());
    }

    public DorvezaCommand(String name, List<String> aliases) {
        super(name, "", "/" + name, aliases);

        // The command map is no part of the Bukkit API; each server version's class has it.
        Server server = Bukkit.getServer();
        try {
            CommandMap commandMap = (CommandMap) server.getClass().getMethod("getCommandMap").invoke(server);
            commandMap.register("dorveza", this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not register /" + name, e);
        }
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        if (getClass().isAnnotationPresent(NoConsole.class) && !(sender instanceof Player)) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cOnly players can use this command."));
            return true;
        }

        Permissible permissible = getClass().getAnnotation(Permissible.class);
        if (permissible != null && !sender.hasPermission(permissible.value())) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou don't have permission to use this command."));
            return true;
        }

        onCommand(sender, args);
        return true;
    }

    public abstract void onCommand(CommandSender sender, String[] args);
}
