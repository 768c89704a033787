package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.v1_12_R1.Entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_12_R1.CraftChunk;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.metadata.MetadataValue;

/** Stand-in for the 1.12 server's Bukkit entity over its server entity (stubs/, see README). */
public class CraftEntity implements org.bukkit.entity.Entity {
    protected final CraftServer server;
    protected boolean dead;
    private final Entity handle;
    /**
     * A new random UUID for each object in this stub, unlike CraftBukkit, which takes the UUID of
     * the server entity.
     */
    private final UUID uniqueId = UUID.randomUUID();
    private final Map<String, List<MetadataValue>> metadata = new HashMap<>();
    private Location location;
    private String customName;
    private boolean customNameVisible;

    public CraftEntity(CraftServer server, Entity handle, Location location) {
        this.server = server;
        this.handle = handle;
        this.location = location.clone();
        handle.setBukkitEntity(this);
    }

    public Entity getHandle() {
        return handle;
    }

    private CraftChunk chunk() {
        return ((CraftWorld) location.getWorld()).getChunkAt(location);
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    /** An entity that lies in a chunk moves to the chunk of its new place. */
    @Override
    public boolean teleport(Location to) {
        boolean inChunk = chunk().getHandle().removeEntity(handle);
        location = to.clone();
        if (inChunk) {
            chunk().getHandle().addEntity(handle, location.getBlockY());
        }
        // This stub always returns true, whereas CraftBukkit returns false for a dead entity or
        // one with passengers.
        return true;
    }

    /** Only marks the entity dead: the world drops it from its chunk on its next tick. */
    @Override
    public void remove() {
        dead = true;
    }

    @Override
    public boolean isDead() {
        return dead;
    }

    @Override
    public String getCustomName() {
        return customName;
    }

    @Override
    public void setCustomName(String name) {
        customName = name;
    }

    @Override
    public void setCustomNameVisible(boolean flag) {
        customNameVisible = flag;
    }

    @Override
    public void setMetadata(String metadataKey, MetadataValue newMetadataValue) {
        // Each call adds one more value in this stub, unlike Bukkit, which keeps one value per
        // owning plugin and replaces it.
        metadata.computeIfAbsent(metadataKey, key -> new ArrayList<>()).add(newMetadataValue);
    }

    @Override
    public List<MetadataValue> getMetadata(String metadataKey) {
        return metadata.getOrDefault(metadataKey, new ArrayList<>());
    }
}
