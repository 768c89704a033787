package com.sk89q.worldguard.protection.managers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.Location;

/** Stand-in for WorldGuard 6's RegionManager: a world's regions (stubs/, see README). */
public class RegionManager {
    private final List<ProtectedRegion> regions = new ArrayList<>();

    /**
     * Listed without ids here; WorldGuard keys regions by id, replacing any with the same id.
     */
    public void addRegion(ProtectedRegion region) {
        regions.add(region);
    }

    /** The regions that contain the location's block. */
    public ApplicableRegionSet getApplicableRegions(Location location) {
        Set<ProtectedRegion> applicable = new HashSet<>();
        for (ProtectedRegion region : regions) {
            if (region.contains(location.getBlockX(), location.getBlockY(), location.getBlockZ())) {
                applicable.add(region);
            }
        }
        return new ApplicableRegionSet(applicable);
    }
}
