// Stand-in for the Bukkit server API, so the plug-in can run here.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.FixedMetadataValue;

public class Entity {

    private final EntityType type;
    private final World world;
    private final Set<String> metadata = new HashSet<String>();
    private String customName;

    public Entity(EntityType type, World world) {
        this.type = type;
        this.world = world;
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return new Location(world);
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String name) {
        customName = name;
        System.out.println(type + " named " + name);
    }

    public void setMetadata(String key, FixedMetadataValue value) {
        // Only the key is kept here, whereas Bukkit stores the value per owning plugin.
        metadata.add(key);
    }

    public boolean hasMetadata(String key) {
        return metadata.contains(key);
    }

    public void remove() {
        world.getEntities().remove(this);
        System.out.println("removed " + type + " " + customName);
    }
}
