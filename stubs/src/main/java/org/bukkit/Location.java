// Stand-in for Bukkit's Location: a world and three coordinates.
package org.bukkit;

import java.util.Objects;

import org.bukkit.block.Block;

public class Location implements Cloneable {
    private final World world;
    private double x;
    private double y;
    private double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() { return world; }

    public Block getBlock() { return world.getBlockAt(this); }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public void setX(double x) { this.x = x; }

    public void setY(double y) { this.y = y; }

    public void setZ(double z) { this.z = z; }

    public int getBlockX() { return (int) Math.floor(x); }

    public int getBlockY() { return (int) Math.floor(y); }

    public int getBlockZ() { return (int) Math.floor(z); }

    @Override
    public Location clone() { return new Location(world, x, y, z); }

    @Override
    public boolean equals(Object other) {
        // Compares with ==, so 0.0 equals -0.0, unlike Bukkit, which compares bit patterns and
        // also yaw and pitch, which this stub lacks.
        return other instanceof Location && ((Location) other).world == world
                && ((Location) other).x == x && ((Location) other).y == y && ((Location) other).z == z;
    }

    @Override
    public int hashCode() { return Objects.hash(world, x, y, z); }
}
