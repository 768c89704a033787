package com.sk89q.worldguard.protection.regions;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldguard.protection.flags.Flag;

/** Stand-in for WorldGuard 6's ProtectedRegion: its flags, unset until set (stubs/, see README). */
public abstract class ProtectedRegion {
    private final Map<Flag<?>, Object> flags = new HashMap<>();

    public abstract boolean contains(int x, int y, int z);

    @SuppressWarnings("unchecked")
    public <V> V getFlag(Flag<V> flag) {
        return (V) flags.get(flag);
    }

    public <V> void setFlag(Flag<V> flag, V value) {
        flags.put(flag, value);
    }
}
