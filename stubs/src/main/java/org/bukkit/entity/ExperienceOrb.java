// Stand-in for Bukkit's ExperienceOrb; host side, one is spawned by adding it to World.getEntities().
package org.bukkit.entity;

import org.bukkit.Location;

public class ExperienceOrb extends Entity {
    private final int experience;

    public ExperienceOrb(Location location, int experience) {
        super(location);
        this.experience = experience;
    }

    public int getExperience() { return experience; }
}
