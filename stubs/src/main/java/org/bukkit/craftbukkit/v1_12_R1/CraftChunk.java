package org.bukkit.craftbukkit.v1_12_R1;

import java.util.Arrays;
import java.util.Collection;

import net.minecraft.server.v1_12_R1.Chunk;

import org.bukkit.entity.Entity;

/** Stand-in for the 1.12 server's Bukkit chunk over its server chunk (stubs/, see README). */
public class CraftChunk implements org.bukkit.Chunk {
    /**
     * Made empty here; CraftBukkit's CraftChunk wraps the server chunk it is given.
     */
    private final Chunk handle = new Chunk();
    private final int x;
    private final int z;

    public CraftChunk(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public Chunk getHandle() {
        return handle;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public Entity[] getEntities() {
        return Arrays.stream(handle.getEntitySlices()).flatMap(Collection::stream)
                .map(net.minecraft.server.v1_12_R1.Entity::getBukkitEntity).toArray(Entity[]::new);
    }
}
