package net.dorveza.DorvezaCore.vanish;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.metadata.MetadataValue;

/**
 * Reads the "vanished" metadata that vanish plugins set on a player.
 */
public class VanishStatus {

    /**
     * True when the online player with this UUID carries "vanished" metadata that is true.
     */
    public static boolean isVanished(UUID uuid) {
        Player player = Bukkit.getPlayer(uuid);

        if (player == null) {
            return false;
        }

        for (MetadataValue value : player.getMetadata("vanished")) {
            if (value.asBoolean()) {
                return true;
            }
        }
        return false;
    }
}
