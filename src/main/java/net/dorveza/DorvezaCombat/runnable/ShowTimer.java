/*
 * Runs as a repeating task over a copy of every combat record, skipping players who are offline.
 * For each player it clears boss bars, ends tags older than combat-timer and advances logout
 * requests. A request that has run past logout-timer marks the record as logging out and then
 * kicks the player, which onPlayerQuit treats as a clean exit. Otherwise the remaining time is
 * shown as a purple progress bar.
 */
package net.dorveza.DorvezaCombat.runnable;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.chat.TextComponent;
import net.dorveza.DorvezaCombat.DorvezaCombatPlugin;
import net.dorveza.DorvezaCombat.data.CombatData;
import net.dorveza.DorvezaCombat.util.Messages;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.inventivetalent.bossbar.BossBarAPI;

public class ShowTimer implements Runnable {

    private final DorvezaCombatPlugin plugin;

    public ShowTimer(DorvezaCombatPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {

        // A copy, since a player kicked below quits and leaves the map.
        for (Map.Entry<UUID, CombatData.Combat> entry : new ArrayList<>(CombatData.getAll().entrySet())) {
            UUID uuid = entry.getKey();
            CombatData.Combat combat = entry.getValue();

            if (Bukkit.getPlayer(uuid) == null) continue;

            // Bars are removed on every pass and re-added below, so only the current logout bar is
            // ever shown.
            BossBarAPI.removeAllBars(Bukkit.getPlayer(uuid));

            if (combat.isInCombat() && combat.getCombatStart() != null) {
                // Checking if combat is still valid
                int combatTime = plugin.getConfig().getInt("combat-timer");
                long sec = (System.currentTimeMillis() - combat.getCombatStart()) / 1000L;

                // Whole seconds compared with a strict greater-than. For example, with a timer of
                // 10, the tag ends once elapsed time reaches 11 s.
                if (sec > combatTime) {
                    combat.setInCombat(false);

                    Player player = Bukkit.getPlayer(uuid);

                    if (player != null) {
                        Messages.COMBAT_UNTAGGED.msg(player);
                    }
                }
            }

            if (combat.isRequestLogout()) {
                // Progressing the logout
                int logoutTime = plugin.getConfig().getInt("logout-timer");
                long sec = (System.currentTimeMillis() - combat.getLogoutStart()) / 1000L;

                if (sec > logoutTime) {
                    // They have waited long enough
                    combat.setLoggingOut();
                    Bukkit.getPlayer(uuid).kickPlayer(Messages.LOGGED_OUT.getMessage());
                } else {
                    // Fraction of the logout time left. For example, with a logout time of 10 and
                    // 3 s elapsed, the bar is at 0.7 and reads 7.
                    float perc = 1f - (sec / (float) logoutTime);

                    BossBarAPI.addBar(Bukkit.getPlayer(uuid),
                            new TextComponent(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&',
                                    Messages.LOGOUT_BAR.getMessage())).replace("%secs%",
                                    Long.valueOf(logoutTime - sec).toString())),
                            BossBarAPI.Color.PURPLE, BossBarAPI.Style.PROGRESS, perc);
                }
            }
        }

    }
}
