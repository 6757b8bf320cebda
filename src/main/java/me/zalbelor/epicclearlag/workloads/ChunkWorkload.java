/*
 * Removes entities from one chunk using the lists it was built with. Players are always kept, and
 * named or tamed entities are kept when the matching option is true. A dropped item is kept unless
 * its material is in the item list; any entity whose type is in the entity list is removed.
 */
package me.zalbelor.epicclearlag.workloads;

import java.util.List;

import me.zalbelor.epicclearlag.enums.ConfigOptions;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Tameable;
import org.bukkit.inventory.ItemStack;

public class ChunkWorkload implements Workload {

    private final Chunk chunk;
    private final List<EntityType> removableEntities;
    private final List<Material> removableItems;

    public ChunkWorkload(Chunk chunk, List<EntityType> removableEntities, List<Material> removableItems) {
        this.chunk = chunk;
        this.removableEntities = removableEntities;
        this.removableItems = removableItems;
    }

    @Override
    public void compute() {

        for (Entity entity : chunk.getEntities()) {

            if (entity.getType() == EntityType.PLAYER) {
                continue;
            }

            // Options are read from config for each entity, so a reload during a clear applies to
            // the rest of the chunk.
            if (ConfigOptions.IGNORE_NAMETAG.getBoolean() && entity.getCustomName() != null) {
                continue;
            }

            if (ConfigOptions.IGNORE_TAMED.getBoolean() && entity instanceof Tameable && ((Tameable) entity).isTamed()) {
                continue;
            }

            // if the entity is a dropped item then check if the item itself is a valid removable item
            if (entity.getType() == EntityType.DROPPED_ITEM) {
                ItemStack item = ((Item) entity).getItemStack();
                if (!removableItems.contains(item.getType())) {
                    // This skips the entity-type check below, so a dropped item whose material
                    // isn't listed stays even when DROPPED_ITEM is in the entity list.
                    continue;
                }

                entity.remove();
            }

            // remove entities whose type is removable
            if (removableEntities.contains(entity.getType())) {
                entity.remove();
            }
        }
    }
}
