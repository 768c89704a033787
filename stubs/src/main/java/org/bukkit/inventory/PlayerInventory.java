package org.bukkit.inventory;

import java.util.HashMap;

/** Stand-in for Bukkit's PlayerInventory: 36 slots and the armour, boots first (stubs/, see README). */
public interface PlayerInventory {
    ItemStack[] getContents();

    ItemStack[] getArmorContents();

    /** Slots past the end of a shorter array are emptied. */
    void setArmorContents(ItemStack[] items);

    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    void clear();

    void setHelmet(ItemStack helmet);

    void setChestplate(ItemStack chestplate);

    void setLeggings(ItemStack leggings);

    void setBoots(ItemStack boots);
}
