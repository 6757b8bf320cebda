// Stand-in for the Bukkit server's API: a dropped item entity.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item {

    ItemStack getItemStack();
}
