// Stand-in for a Bukkit entity: something at a location of a world.
package org.bukkit.entity;

import org.bukkit.Location;

public abstract class Entity {
    private final Location location;

    protected Entity(Location location) { this.location = location.clone(); }

    public Location getLocation() { return location.clone(); }

    /** Takes the entity out of its world. */
    public void remove() { location.getWorld().getEntities().remove(this); }
}
