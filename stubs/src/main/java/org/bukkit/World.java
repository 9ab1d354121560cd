// Stand-in for the Bukkit server API, so the plug-in can run here.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Villager;

public class World {

    private final List<Entity> entities = new ArrayList<Entity>();

    public List<Entity> getEntities() {
        return entities;
    }

    public Entity spawnEntity(Location location, EntityType type) {
        // The location is ignored here, whereas Bukkit spawns the entity at it.
        Entity e = type == EntityType.VILLAGER ? new Villager(this) : new Entity(type, this);
        entities.add(e);
        System.out.println("spawned " + type);
        return e;
    }
}
