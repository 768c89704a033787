package net.dorveza.DorvezaCore;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Keeps a YAML file of a plugin complete: the defaults it lacks are added and it is saved.
 */
public class ConfigBuilder {

    private final Plugin plugin;

    public ConfigBuilder(Plugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Reads the file (empty when there is none), adds each default whose key is missing and saves
     * it, making its folder. A file that can't be saved is logged and the values are still given.
     */
    public YamlConfiguration updateConfig(File file, Map<String, Object> defaults) {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);

        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            if (!config.contains(entry.getKey())) {
                config.set(entry.getKey(), entry.getValue());
            }
        }

        try {
            config.save(file);
        } catch (IOException e) {
            plugin.getLogger().log(Level.SEVERE, "Could not save " + file, e);
        }
        return config;
    }
}
