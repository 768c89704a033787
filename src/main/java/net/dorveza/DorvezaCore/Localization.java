package net.dorveza.DorvezaCore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Player-facing texts that an admin can change in messages.yml of the plugin that carries this
 * library, each at namespace.key.
 */
public class Localization {

    private static final Localization instance = new Localization();

    public static Localization getInstance() {
        return instance;
    }

    /**
     * Writes the messages' defaults that messages.yml lacks into it, then gives each message the
     * text configured for it.
     */
    public void registerMessages(String namespace, Message[] messages) {
        JavaPlugin plugin = JavaPlugin.getProvidingPlugin(Localization.class);

        Map<String, Object> defaults = new HashMap<>();
        for (Message message : messages) {
            defaults.put(namespace + "." + message.key, message.defaultText);
        }

        YamlConfiguration config = new ConfigBuilder(plugin).updateConfig(new File(plugin.getDataFolder(), "messages.yml"), defaults);

        for (Message message : messages) {
            message.text = config.getString(namespace + "." + message.key, message.defaultText);
        }
    }

    public static class Message {
        private final String key;
        private final String defaultText;
        private String text;

        /**
         * The default is the text until the message is registered; & codes are colour codes.
         */
        public Message(String key, String defaultText) {
            this.key = key;
            this.defaultText = defaultText;
            this.text = defaultText;
        }

        public String getMessage() {
            return ChatColor.translateAlternateColorCodes('&', text);
        }

        /**
         * Sends the message with each placeholder replaced by the value after it, as in
         * msg(sender, "%secs%", "15").
         */
        public void msg(CommandSender sender, String... replacements) {
            String message = getMessage();
            for (int i = 0; i + 1 < replacements.length; i += 2) {
                message = message.replace(replacements[i], replacements[i + 1]);
            }
            sender.sendMessage(message);
        }
    }
}
