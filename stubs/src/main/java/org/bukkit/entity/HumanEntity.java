/*
 * Skips Bukkit's InventoryHolder and Permissible parents.
 */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for Bukkit's HumanEntity (stubs/, see README). */
public interface HumanEntity extends LivingEntity {
    String getName();

    PlayerInventory getInventory();

    InventoryView getOpenInventory();

    InventoryView openWorkbench(Location location, boolean force);

    void closeInventory();
}
