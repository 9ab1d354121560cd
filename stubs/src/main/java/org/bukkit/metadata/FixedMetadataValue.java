// Stand-in for the Bukkit server API, so the plug-in can run here.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue {

    /**
     * Stores nothing; Bukkit's keeps the value and plugin.
     */
    public FixedMetadataValue(Plugin owningPlugin, Object value) {
    }
}
