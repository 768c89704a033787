/*
 * Runs every tick once started through run(plugin), and holds tagged players inside regions where
 * PvP is not denied. While tagged, a player in such a region has the spot recorded. A player
 * standing elsewhere, including somewhere outside any region, is teleported back to the last
 * recorded spot unless they have the bypass permission. Untagged players lose their recorded spot,
 * so a player tagged later starts with none and is not pulled back until one is recorded.
 */
package net.dorveza.DorvezaCombat.runnable;

import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.dorveza.DorvezaCombat.DorvezaCombatPlugin;
import net.dorveza.DorvezaCombat.data.CombatData;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ForceFieldTask extends BukkitRunnable {

    /**
     * Last allowed spot per tagged player; it is written only while tagged and only inside a
     * matching region.
     */
    private final Map<UUID, Location> validLocations = new HashMap<>();

    @Override
    public void run() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            UUID playerId = player.getUniqueId();
            CombatData.Combat combat = CombatData.getCombat(player);

            if (combat == null || !combat.isInCombat()) {
                // A spot from an earlier tag is dropped, so a new tag starts with none.
                validLocations.remove(playerId);
                continue;
            }

            Location loc = player.getLocation();

            if (isWorldGuardProtected(loc)) {
                validLocations.put(playerId, loc);
                continue;
            }

            // With no recorded spot yet, a tagged player outside any matching region is not moved.
            if (validLocations.containsKey(playerId) && !player.hasPermission("dorveza.combat.bypass")) {
                player.teleport(validLocations.get(playerId));
            }
        }
    }

    public static void run(DorvezaCombatPlugin plugin) {
        new ForceFieldTask().runTaskTimer(plugin, 1L, 1L);
    }

    /**
     * Returns true when at least one region at the location does not deny PvP; an unset PVP flag
     * also counts. A location with no regions returns false.
     */
    public static boolean isWorldGuardProtected(Location loc) {
        return WGBukkit.getRegionManager(loc.getWorld()).getApplicableRegions(loc).getRegions().stream()
                .anyMatch(r -> r.getFlag(DefaultFlag.PVP) != StateFlag.State.DENY);
    }
}
