/*
 * Declares only some of Bukkit's Entity methods.
 */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.metadata.Metadatable;

/** Stand-in for Bukkit's Entity (stubs/, see README). */
public interface Entity extends Metadatable {
    UUID getUniqueId();

    Location getLocation();

    boolean teleport(Location location);

    void remove();

    boolean isDead();

    String getCustomName();

    void setCustomName(String name);

    void setCustomNameVisible(boolean flag);
}
