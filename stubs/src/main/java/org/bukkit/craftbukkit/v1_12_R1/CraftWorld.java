package org.bukkit.craftbukkit.v1_12_R1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_12_R1.Entity;
import net.minecraft.server.v1_12_R1.EntityVillager;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_12_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftArrow;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftItem;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftVillager;
import org.bukkit.entity.EntityType;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.ItemStack;

/** Stand-in for the 1.12 server's Bukkit world: its chunks, made as they are first reached (stubs/, see README). */
public class CraftWorld implements World {
    private final CraftServer server;
    private final String name;
    private final Map<List<Integer>, CraftChunk> chunks = new HashMap<>();

    public CraftWorld(CraftServer server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public CraftBlock getBlockAt(int x, int y, int z) {
        return new CraftBlock(this, x, y, z);
    }

    public CraftChunk getChunkAt(int x, int z) {
        return chunks.computeIfAbsent(Arrays.asList(x, z), key -> new CraftChunk(x, z));
    }

    public CraftChunk getChunkAt(Location location) {
        return getChunkAt(location.getBlockX() >> 4, location.getBlockZ() >> 4);
    }

    /** The living entities: a dead one is left out though its chunk still holds it until the next tick. */
    public List<org.bukkit.entity.Entity> getEntities() {
        List<org.bukkit.entity.Entity> entities = new ArrayList<>();
        chunks.values().forEach(chunk -> Arrays.stream(chunk.getEntities()).filter(entity -> !entity.isDead()).forEach(entities::add));
        return entities;
    }

    /** One world tick: dead entities are dropped from their chunks. */
    public void tick() {
        chunks.values().forEach(chunk -> Arrays.stream(chunk.getHandle().getEntitySlices())
                .forEach(slice -> slice.removeIf(entity -> entity.getBukkitEntity().isDead())));
    }

    @Override
    public CraftEntity spawnEntity(Location location, EntityType type) {
        return add(type == EntityType.VILLAGER ? new CraftVillager(server, new EntityVillager(), location)
                : new CraftArrow(server, new Entity(), location));
    }

    @Override
    public CraftItem dropItemNaturally(Location location, ItemStack item) {
        return add(new CraftItem(server, new Entity(), location, item));
    }

    private <T extends CraftEntity> T add(T entity) {
        getChunkAt(entity.getLocation()).getHandle().addEntity(entity.getHandle(), entity.getLocation().getBlockY());
        return entity;
    }

    /** Fires ChunkUnloadEvent; the chunk's entities are kept, as if it were saved and loaded again. */
    @Override
    public boolean unloadChunk(int x, int z) {
        server.getPluginManager().callEvent(new ChunkUnloadEvent(getChunkAt(x, z)));
        return true;
    }
}
