package net.minecraft.server.v1_12_R1;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the 1.12 server's chunk: its entities in one list per 16 blocks of height (stubs/, see README). */
public class Chunk {
    @SuppressWarnings("unchecked")
    private final List<Entity>[] entitySlices = new List[16];

    public Chunk() {
        for (int i = 0; i < entitySlices.length; i++) {
            entitySlices[i] = new ArrayList<>();
        }
    }

    public void addEntity(Entity entity, int blockY) {
        entitySlices[Math.max(0, Math.min(15, blockY >> 4))].add(entity);
    }

    /** True when the entity was in this chunk. */
    public boolean removeEntity(Entity entity) {
        boolean removed = false;
        for (List<Entity> slice : entitySlices) {
            removed |= slice.remove(entity);
        }
        return removed;
    }

    public List<Entity>[] getEntitySlices() {
        return entitySlices;
    }
}
