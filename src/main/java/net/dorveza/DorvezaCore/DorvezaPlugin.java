package net.dorveza.DorvezaCore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Base of the Dorveza plugins: listener registration and a config.yml made from defaults.
 */
public abstract class DorvezaPlugin extends JavaPlugin {

    private Map<String, Object> configDefaults = new HashMap<>();

    public void registerListeners(Listener... listeners) {
        for (Listener listener : listeners) {
            getServer().getPluginManager().registerEvents(listener, this);
        }
    }

    public void setConfigDefaults(Map<String, Object> configDefaults) {
        this.configDefaults = configDefaults;
    }

    /**
     * Writes the defaults that config.yml lacks into it, keeping what an admin wrote there, and
     * reads it again so getConfig() sees the file.
     */
    public void loadDefaultConfig() {
        new ConfigBuilder(this).updateConfig(new File(getDataFolder(), "config.yml"), configDefaults);
        reloadConfig();
    }
}
