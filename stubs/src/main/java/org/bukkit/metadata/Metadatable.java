package org.bukkit.metadata;

import java.util.List;

/** Stand-in for Bukkit's Metadatable (stubs/, see README). */
public interface Metadatable {
    void setMetadata(String metadataKey, MetadataValue newMetadataValue);

    List<MetadataValue> getMetadata(String metadataKey);
}
