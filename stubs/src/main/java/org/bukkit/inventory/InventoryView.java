package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/** Stand-in for Bukkit's InventoryView: what a player has open (stubs/, see README). */
public abstract class InventoryView {
    public abstract HumanEntity getPlayer();

    public abstract String getTitle();

    public final void close() {
        getPlayer().closeInventory();
    }
}
