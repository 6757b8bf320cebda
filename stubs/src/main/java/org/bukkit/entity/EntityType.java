// Stand-in for the Bukkit server's API: the entity types that the plugin and the default config.yml name, and two tameable ones.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, DROPPED_ITEM, ZOMBIE, SKELETON, CREEPER, SPIDER, ENDERMAN, WITCH, WOLF, CAT
}
