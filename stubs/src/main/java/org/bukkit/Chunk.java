// Stand-in for the Bukkit server's API: a loaded chunk and the entities that stand in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class Chunk {

    // Entities add themselves when spawned and leave on remove.
    public final List<Entity> entities = new ArrayList<>();

    public Entity[] getEntities() {
        return entities.toArray(new Entity[0]);
    }

    public boolean isLoaded() {
        return true;
    }
}
