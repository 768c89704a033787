package org.bukkit.craftbukkit.v1_12_R1;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.scheduler.CraftScheduler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a 1.12 CraftBukkit server: one world, the players who joined it, a plugin loaded
 * from plugin.yml, and ticks that whoever runs it calls. Its package name is the one the plugin
 * reads the server version from.
 */
public class CraftServer implements Server {
    /** What the console was shown, colours stripped. */
    public final List<String> consoleMessages = new ArrayList<>();
    private final Logger logger = Logger.getLogger("Minecraft");
    private final SimplePluginManager pluginManager = new SimplePluginManager();
    private final CraftScheduler scheduler = new CraftScheduler();
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final CraftWorld world = new CraftWorld(this, "world");
    private final Map<String, CraftPlayer> knownPlayers = new HashMap<>();
    private final Map<UUID, CraftPlayer> onlinePlayers = new LinkedHashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            consoleMessages.add(ChatColor.stripColor(message));
            System.out.println("[Console] " + ChatColor.stripColor(message));
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    /** A new server starts with no event handlers and becomes Bukkit's server. */
    public CraftServer() {
        HandlerList.unregisterAll();
        Bukkit.setServer(this);
    }

    /** Reads plugin.yml from the classpath and creates its main class, with its folder under pluginsFolder. */
    public JavaPlugin loadPlugin(File pluginsFolder) throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(pluginsFolder, name));
        return plugin;
    }

    public void enablePlugin(JavaPlugin plugin) {
        // Only flips the plugin's state; CraftBukkit's enablePlugin also registers its plugin.yml
        // commands and fires PluginEnableEvent through the plugin manager.
        plugin.setEnabled(true);
    }

    public void disablePlugin(JavaPlugin plugin) {
        // Listeners stay registered and no PluginDisableEvent fires, unlike Bukkit's disabling,
        // which also unregisters the plugin's listeners.
        plugin.setEnabled(false);
        scheduler.cancelTasks(plugin);
    }

    /** A player who joined before comes back as he left, with his place and inventory. */
    public CraftPlayer join(String name) {
        CraftPlayer player = knownPlayers.computeIfAbsent(name, n -> new CraftPlayer(this, n, new Location(world, 0.5, 64, 0.5)));
        onlinePlayers.put(player.getUniqueId(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(CraftPlayer player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        onlinePlayers.remove(player.getUniqueId());
    }

    public void tick() {
        scheduler.mainThreadHeartbeat();
        world.tick();
    }

    public CraftWorld getWorld() {
        return world;
    }

    public SimpleCommandMap getCommandMap() {
        return commandMap;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /**
     * Matches the name exactly, case included; CraftBukkit's getPlayerExact ignores case.
     */
    public CraftPlayer getPlayerExact(String name) {
        CraftPlayer player = knownPlayers.get(name);
        return player != null && onlinePlayers.containsKey(player.getUniqueId()) ? player : null;
    }

    @Override
    public SimplePluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CraftScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public CraftPlayer getPlayer(UUID id) {
        return onlinePlayers.get(id);
    }

    @Override
    public Collection<CraftPlayer> getOnlinePlayers() {
        return new ArrayList<>(onlinePlayers.values());
    }

    @Override
    public Logger getLogger() {
        return logger;
    }
}
