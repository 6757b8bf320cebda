// Stand-in for the Bukkit server's API: an entity standing in a chunk.
package org.bukkit.entity;

import org.bukkit.Chunk;

/**
 * A class here, where Bukkit's Entity is an interface.
 */
public class Entity {

    private final Chunk chunk;
    private final EntityType type;
    private final String customName;

    public Entity(Chunk chunk, EntityType type, String customName) {
        this.chunk = chunk;
        this.type = type;
        this.customName = customName;
        chunk.entities.add(this);
    }

    public EntityType getType() {
        return type;
    }

    public String getCustomName() {
        return customName;
    }

    public void remove() {
        chunk.entities.remove(this);
    }

    @Override
    public String toString() {
        return customName == null ? type.name() : type + " " + customName;
    }
}
