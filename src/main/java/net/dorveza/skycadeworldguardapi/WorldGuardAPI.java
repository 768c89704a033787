/*
 * Detects the running server version once, when the class initializes, and hands out session,
 * flag-registry and region-manager implementations for it. Versions 1_8 through 1_12 all share the
 * v1_12 implementations, and 1_13 uses its own.
 */
package net.dorveza.skycadeworldguardapi;

import org.bukkit.Bukkit;
import org.bukkit.World;

public class WorldGuardAPI {

    /**
     * Package-private, so callers outside this package cannot name the detected version.
     */
    enum Version {
        v1_8,
        v1_9,
        v1_10,
        v1_11,
        v1_12,
        v1_13,
    }

    private static Version VERSION;

    static {
        // The full class name includes the CraftBukkit package, such as
        // org.bukkit.craftbukkit.v1_12_R1.CraftServer, which contains 1_12.
        String name = Bukkit.getServer().getClass().getName();
        if (name.contains("1_13")) {
            VERSION = Version.v1_13;
        } else if (name.contains("1_12")) {
            VERSION = Version.v1_12;
        } else if (name.contains("1_11")) {
            VERSION = Version.v1_11;
        } else if (name.contains("1_10")) {
            VERSION = Version.v1_10;
        } else if (name.contains("1_9")) {
            VERSION = Version.v1_9;
        } else if (name.contains("1_8")) {
            VERSION = Version.v1_8;
        } else {
            // Throwing from a static initializer fails class initialization. The first use of
            // WorldGuardAPI then raises ExceptionInInitializerError, and later uses raise
            // NoClassDefFoundError.
            throw new RuntimeException("incompatible version");
        }
    }

    public static SessionManager getSessionManager() {
        switch (VERSION) {
            case v1_8:
            case v1_9:
            case v1_10:
            case v1_11:
            case v1_12:
                return net.dorveza.skycadeworldguardapi.v1_12.SessionManager.getInstance();
            case v1_13:
                return net.dorveza.skycadeworldguardapi.v1_13.SessionManager.getInstance();
        }
        // Needed to compile because the switch has no default. Since VERSION is always set to a
        // listed constant, this is not reached.
        throw new UnsupportedOperationException("version");
    }

    public static FlagRegistry getFlagRegistry() {
        switch (VERSION) {
            case v1_8:
            case v1_9:
            case v1_10:
            case v1_11:
            case v1_12:
                return net.dorveza.skycadeworldguardapi.v1_12.FlagRegistry.getInstance();
            case v1_13:
                return net.dorveza.skycadeworldguardapi.v1_13.FlagRegistry.getInstance();
        }
        throw new UnsupportedOperationException("version");
    }

    public static RegionManager getRegionManager(World world) {
        switch (VERSION) {
            case v1_8:
            case v1_9:
            case v1_10:
            case v1_11:
            case v1_12:
                return net.dorveza.skycadeworldguardapi.v1_12.RegionManager.getInstance(world);
            case v1_13:
                return net.dorveza.skycadeworldguardapi.v1_13.RegionManager.getInstance(world);
        }
        throw new UnsupportedOperationException("version");
    }


}
