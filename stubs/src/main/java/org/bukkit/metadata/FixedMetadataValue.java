package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

/** Stand-in for Bukkit's FixedMetadataValue: a value another plugin attached (stubs/, see README). */
public class FixedMetadataValue implements MetadataValue {
    private final Object value;

    public FixedMetadataValue(Plugin owningPlugin, Object value) {
        this.value = value;
    }

    @Override
    public boolean asBoolean() {
        return Boolean.parseBoolean(String.valueOf(value));
    }
}
