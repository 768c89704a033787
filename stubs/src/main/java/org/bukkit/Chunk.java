package org.bukkit;

import org.bukkit.entity.Entity;

/** Stand-in for Bukkit's Chunk: 16 by 16 blocks of a world (stubs/, see README). */
public interface Chunk {
    int getX();

    int getZ();

    Entity[] getEntities();
}
