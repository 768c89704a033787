package org.bukkit.craftbukkit.v1_8_R3;

import net.minecraft.server.v1_8_R3.Chunk;

/** Stand-in for the 1.8 server's Bukkit chunk; no 1.8 server runs here (stubs/, see README). */
public class CraftChunk {
    private final Chunk handle = new Chunk();

    public Chunk getHandle() {
        return handle;
    }
}
