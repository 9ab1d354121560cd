// Stand-in for the Bukkit server API, so the plug-in can run here.
package org.bukkit.entity;

import org.bukkit.World;

public class Villager extends Entity {

    public Villager(World world) {
        super(EntityType.VILLAGER, world);
    }
}
