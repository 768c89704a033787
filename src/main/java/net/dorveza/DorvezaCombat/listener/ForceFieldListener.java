/*
 * Cancels a move that takes a tagged player from a WorldGuard-protected spot to an unprotected
 * one. This only happens while use-force-fields is on, and only for players without
 * dorveza.combat.bypass; every other move passes. The plugin is kept only to read that setting on
 * each move.
 */
package net.dorveza.DorvezaCombat.listener;

import net.dorveza.DorvezaCombat.DorvezaCombatPlugin;
import net.dorveza.DorvezaCombat.data.CombatData;
import net.dorveza.DorvezaCombat.runnable.ForceFieldTask;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Stops a tagged player at the edge of the force field, where ForceFieldTask would otherwise move
 * him back a tick later.
 */
public class ForceFieldListener implements Listener {

    private final DorvezaCombatPlugin plugin;

    public ForceFieldListener(DorvezaCombatPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * ignoreCancelled skips moves that another listener has already cancelled, so this handler
     * never has to undo them.
     */
    @EventHandler(ignoreCancelled = true)
    public void onPlayerMove(PlayerMoveEvent event) {
        if (!plugin.getConfig().getBoolean("use-force-fields")) return;

        CombatData.Combat combat = CombatData.getCombat(event.getPlayer(), false);

        if (combat == null || !combat.isInCombat()) return;
        if (event.getPlayer().hasPermission("dorveza.combat.bypass")) return;

        // Only a crossing out of protection is stopped. Moves within protection, within
        // unprotected ground or into protection all pass.
        if (ForceFieldTask.isWorldGuardProtected(event.getFrom()) && !ForceFieldTask.isWorldGuardProtected(event.getTo())) {
            event.setCancelled(true);
        }
    }
}
