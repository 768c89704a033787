package com.sk89q.worldguard.protection.regions;

/** Stand-in for WorldGuard 6's ProtectedCuboidRegion: the blocks between two corners (stubs/, see README). */
public class ProtectedCuboidRegion extends ProtectedRegion {
    private final int[] min;
    private final int[] max;

    public ProtectedCuboidRegion(int x1, int y1, int z1, int x2, int y2, int z2) {
        min = new int[]{Math.min(x1, x2), Math.min(y1, y2), Math.min(z1, z2)};
        max = new int[]{Math.max(x1, x2), Math.max(y1, y2), Math.max(z1, z2)};
    }

    @Override
    public boolean contains(int x, int y, int z) {
        return x >= min[0] && x <= max[0] && y >= min[1] && y <= max[1] && z >= min[2] && z <= max[2];
    }
}
