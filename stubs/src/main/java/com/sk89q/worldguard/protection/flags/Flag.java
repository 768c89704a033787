package com.sk89q.worldguard.protection.flags;

/** Stand-in for WorldGuard 6's Flag: a region setting of type T (stubs/, see README). */
public abstract class Flag<T> {
}
