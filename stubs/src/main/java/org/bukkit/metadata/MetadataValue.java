package org.bukkit.metadata;

/** Stand-in for Bukkit's MetadataValue (stubs/, see README). */
public interface MetadataValue {
    boolean asBoolean();
}
