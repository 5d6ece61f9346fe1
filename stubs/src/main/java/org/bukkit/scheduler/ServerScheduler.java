// Part of the stand-in for Paper (see README).
package org.bukkit.scheduler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;

/** Runs tasks on the ticks of Server.tick(); asynchronous ones on a thread of their own. */
public class ServerScheduler implements BukkitScheduler {

    private final List<BukkitTask> tasks = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(1);
    private volatile long currentTick;

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskLater(plugin, task, 1);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, 0);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, Math.max(1, period));
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        BukkitTask scheduled = new BukkitTask(ids.getAndIncrement(), plugin, task, 0, 0);
        // Each call starts a thread of its own; Bukkit runs asynchronous tasks on a shared pool.
        Thread thread = new Thread(() -> run(scheduled), "Async task #" + scheduled.id);
        thread.setDaemon(true);
        thread.start();
        return scheduled;
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        tasks.stream().filter(task -> task.owner == plugin).forEach(BukkitTask::cancel);
    }

    /** One tick: runs every task that is due, in the order they were scheduled. */
    public void tick() {
        currentTick++;
        for (BukkitTask task : tasks) {
            if (task.cancelled || task.next > currentTick) {
                if (task.cancelled) tasks.remove(task);
                continue;
            }
            if (task.period > 0) task.next += task.period;
            else tasks.remove(task);
            run(task);
        }
    }

    private BukkitTask schedule(Plugin plugin, Runnable task, long delay, long period) {
        // Tasks are accepted from a disabled plug-in too; Bukkit throws
        // IllegalPluginAccessException then.
        BukkitTask scheduled = new BukkitTask(ids.getAndIncrement(), plugin, task, currentTick + Math.max(1, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }

    private void run(BukkitTask task) {
        if (task.cancelled) return;
        try {
            task.task.run();
        } catch (Throwable e) {
            task.owner.getLogger().log(Level.WARNING, "Task #" + task.id + " generated an exception", e);
        }
    }
}
