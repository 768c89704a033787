/*
 * Removes combat records that hold nothing pending: no inventory wipe, no tag, no villager, no
 * logout request and no logout in progress. The UUIDs are collected first and handed to
 * CombatData.removePlayers in one call, so the map is not changed while it is being iterated.
 */
package net.dorveza.DorvezaCombat.runnable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.dorveza.DorvezaCombat.data.CombatData;

public class Cleanup implements Runnable {

    @Override
    public void run() {
        List<UUID> remove = new ArrayList<>();

        for (Map.Entry<UUID, CombatData.Combat> next : CombatData.getAll().entrySet()) {
            UUID uuid = next.getKey();
            CombatData.Combat combat = next.getValue();

            if (!combat.isClearInv() && !combat.isInCombat() && combat.getVillager() == null && !combat.isRequestLogout() && !combat.loggingOut()) {
                remove.add(uuid);
            }
        }

        CombatData.removePlayers(remove);
    }
}
