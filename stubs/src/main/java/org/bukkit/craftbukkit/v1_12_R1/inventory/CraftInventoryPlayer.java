package org.bukkit.craftbukkit.v1_12_R1.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for the 1.12 server's player inventory: 36 slots and 4 of armour (stubs/, see README). */
public class CraftInventoryPlayer implements PlayerInventory {
    private final ItemStack[] items = new ItemStack[36];
    private final ItemStack[] armor = new ItemStack[4];

    @Override
    public ItemStack[] getContents() {
        return items.clone();
    }

    @Override
    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    @Override
    public void setArmorContents(ItemStack[] items) {
        for (int i = 0; i < armor.length; i++) {
            armor[i] = i < items.length ? items[i] : null;
        }
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            // Each stack takes the first empty slot whole in this stub, unlike Bukkit, which
            // merges it with similar stacks and splits it by maximum stack size.
            int slot = Arrays.asList(items).indexOf(null);
            if (slot < 0) {
                leftover.put(i, add[i]);
            } else {
                items[slot] = add[i];
            }
        }
        return leftover;
    }

    @Override
    public void clear() {
        Arrays.fill(items, null);
    }

    @Override
    public void setHelmet(ItemStack helmet) {
        armor[3] = helmet;
    }

    @Override
    public void setChestplate(ItemStack chestplate) {
        armor[2] = chestplate;
    }

    @Override
    public void setLeggings(ItemStack leggings) {
        armor[1] = leggings;
    }

    @Override
    public void setBoots(ItemStack boots) {
        armor[0] = boots;
    }
}
