// Stand-in for the Bukkit server's API: an entity that can be tamed.
package org.bukkit.entity;

public interface Tameable {

    boolean isTamed();

    void setTamed(boolean tamed);
}
