package com.sk89q.worldguard.protection.flags;

/** Stand-in for WorldGuard 6's DefaultFlag (stubs/, see README). */
public final class DefaultFlag {
    public static final StateFlag PVP = new StateFlag();

    private DefaultFlag() {
    }
}
