package com.sk89q.worldguard.protection.flags;

/** Stand-in for WorldGuard 6's StateFlag: allow or deny (stubs/, see README). */
public class StateFlag extends Flag<StateFlag.State> {

    public enum State {
        ALLOW, DENY
    }
}
