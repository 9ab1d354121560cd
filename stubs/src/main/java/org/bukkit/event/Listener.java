// Stand-in for the Bukkit server API, so the plug-in can run here.
package org.bukkit.event;

public interface Listener {
}
