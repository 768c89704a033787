package com.sk89q.worldguard.bukkit;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldguard.protection.managers.RegionManager;

import org.bukkit.World;

/** Stand-in for WorldGuard 6's WGBukkit: each world's region manager (stubs/, see README). */
public final class WGBukkit {
    private static final Map<World, RegionManager> managers = new HashMap<>();

    private WGBukkit() {
    }

    public static RegionManager getRegionManager(World world) {
        return managers.computeIfAbsent(world, w -> new RegionManager());
    }
}
