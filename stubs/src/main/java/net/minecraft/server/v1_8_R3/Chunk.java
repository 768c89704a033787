package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the 1.8 server's chunk: its entities in one list per 16 blocks of height (stubs/, see README). */
public class Chunk {
    @SuppressWarnings("unchecked")
    private final List<Entity>[] entitySlices = new List[16];

    public Chunk() {
        for (int i = 0; i < entitySlices.length; i++) {
            entitySlices[i] = new ArrayList<>();
        }
    }
}
