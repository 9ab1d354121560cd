// Stand-in for the Bukkit server API, so the plug-in can run here.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String name);
}
