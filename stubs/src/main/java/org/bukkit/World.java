// Stand-in for a Bukkit world: blocks by coordinates (AIR where unset) and a list of entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) { this.name = name; }

    public String getName() { return name; }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block(this, x, y, z));
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    /** Every chunk of this world is loaded. */
    public boolean isChunkLoaded(int x, int z) { return true; }

    /** The live list; host side, an entity is spawned by adding it. */
    public List<Entity> getEntities() { return entities; }

    /** The entities within x, y and z of the location on each axis. */
    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>();
        for (Entity entity : entities) {
            Location at = entity.getLocation();
            if (Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
                    && Math.abs(at.getZ() - location.getZ()) <= z) nearby.add(entity);
        }
        return nearby;
    }

    public Item dropItem(Location location, ItemStack item) {
        Item drop = new Item(location, item.clone());
        entities.add(drop);
        return drop;
    }

    /**
     * Drops at the exact location here; Bukkit's dropItemNaturally adds a small random offset.
     */
    public Item dropItemNaturally(Location location, ItemStack item) { return dropItem(location, item); }
}
