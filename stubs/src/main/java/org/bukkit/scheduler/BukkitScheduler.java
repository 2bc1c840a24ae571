// Stand-in for Bukkit's scheduler: tasks run on the main thread as the clock advances.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;
    private int lastId;

    public BukkitTask runTask(Plugin plugin, Runnable task) { return runTaskLater(plugin, task, 0); }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return schedule(plugin, task, delay, 0); }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, Math.max(1, period)).getTaskId();
    }

    public void cancelTask(int taskId) { tasks.removeIf(task -> task.id == taskId); }

    public void cancelTasks(Plugin plugin) { tasks.removeIf(task -> task.plugin == plugin); }

    /** A delay under one tick runs on the next tick. */
    private BukkitTask schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        BukkitTask task = new BukkitTask(++lastId, plugin, runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    /** Host side: one tick; runs the tasks that are due, logging what they throw. */
    public void tick() {
        currentTick++;
        for (BukkitTask task : new ArrayList<>(tasks)) {
            if (task.next > currentTick || !tasks.contains(task)) continue;
            if (task.period > 0) task.next += task.period; else tasks.remove(task);
            // Only RuntimeException is caught; Bukkit also logs Errors, which here escape tick.
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                Bukkit.getLogger().log(Level.WARNING, "Task #" + task.id + " for " + task.plugin.getName() + " generated an exception", e);
            }
        }
    }
}
