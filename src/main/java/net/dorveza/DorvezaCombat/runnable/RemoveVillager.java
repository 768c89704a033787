/*
 * Fires after the villager-removal delay set on quit. If the record still holds a villager, it
 * clears the inventory-wipe flag and releases the villager through CombatData; otherwise it does
 * nothing.
 */
package net.dorveza.DorvezaCombat.runnable;

import net.dorveza.DorvezaCombat.data.CombatData;

import org.bukkit.scheduler.BukkitRunnable;

public class RemoveVillager extends BukkitRunnable {

    private final CombatData.Combat combat;

    public RemoveVillager(CombatData.Combat combat) {
        this.combat = combat;
    }

    @Override
    public void run() {
        if (combat.getVillager() == null)
            return;

        // We're allowed to give the items back
        combat.setClearInv(false);

        CombatData.unreferenceVillager(combat.getVillager());
    }
}
