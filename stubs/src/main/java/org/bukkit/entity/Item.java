package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/** Stand-in for Bukkit's Item: an item stack lying in the world (stubs/, see README). */
public interface Item extends Entity {
    ItemStack getItemStack();
}
