/*
 * Gives only the regions here; WorldGuard's set also tests flags.
 */
package com.sk89q.worldguard.protection;

import java.util.Set;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

/** Stand-in for WorldGuard 6's ApplicableRegionSet (stubs/, see README). */
public class ApplicableRegionSet {
    private final Set<ProtectedRegion> regions;

    public ApplicableRegionSet(Set<ProtectedRegion> regions) {
        this.regions = regions;
    }

    public Set<ProtectedRegion> getRegions() {
        return regions;
    }
}
