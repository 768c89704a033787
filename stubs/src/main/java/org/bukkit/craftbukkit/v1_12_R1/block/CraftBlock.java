/*
 * Holds only a world and a position here, with no type or data, unlike CraftBukkit's block.
 */
package org.bukkit.craftbukkit.v1_12_R1.block;

import java.util.Objects;

import org.bukkit.World;
import org.bukkit.block.Block;

/** Stand-in for the 1.12 server's Bukkit block: a place in a world (stubs/, see README). */
public class CraftBlock implements Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public CraftBlock(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CraftBlock && ((CraftBlock) o).world == world
                && ((CraftBlock) o).x == x && ((CraftBlock) o).y == y && ((CraftBlock) o).z == z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(world, x, y, z);
    }
}
