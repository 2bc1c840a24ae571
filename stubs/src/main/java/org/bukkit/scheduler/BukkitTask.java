// Stand-in for Bukkit's BukkitTask: a task of the scheduler and when it runs next.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Bukkit's BukkitTask also offers cancel(); this lacks it.
 */
public class BukkitTask {
    final int id;
    final Plugin plugin;
    final Runnable runnable;
    final long period;
    long next;

    BukkitTask(int id, Plugin plugin, Runnable runnable, long next, long period) {
        this.id = id;
        this.plugin = plugin;
        this.runnable = runnable;
        this.next = next;
        this.period = period;
    }

    public int getTaskId() { return id; }
}
