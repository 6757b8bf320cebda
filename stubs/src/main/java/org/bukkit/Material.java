// Stand-in for the Bukkit server's API: the materials that the default config.yml names, and one it keeps.
package org.bukkit;

public enum Material {
    COBBLESTONE, DIRT, GRAVEL, SAND, ROTTEN_FLESH, BONE, ARROW, STRING, DIAMOND
}
