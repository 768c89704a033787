package org.bukkit.craftbukkit.v1_12_R1.entity;

import net.minecraft.server.v1_12_R1.Entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** Stand-in for the 1.12 server's Bukkit item entity (stubs/, see README). */
public class CraftItem extends CraftEntity implements Item {
    /**
     * The stack given at creation, not read from the handle.
     */
    private final ItemStack item;

    public CraftItem(CraftServer server, Entity handle, Location location, ItemStack item) {
        super(server, handle, location);
        this.item = item;
    }

    @Override
    public ItemStack getItemStack() {
        return item;
    }
}
