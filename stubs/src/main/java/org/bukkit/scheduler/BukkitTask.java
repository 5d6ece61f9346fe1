// Part of the stand-in for Paper (see README).
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Bukkit's task also has getTaskId, getOwner and isCancelled.
 */
public class BukkitTask {

    final int id;
    final Plugin owner;
    final Runnable task;
    final long period;
    long next;
    volatile boolean cancelled;

    BukkitTask(int id, Plugin owner, Runnable task, long next, long period) {
        this.id = id;
        this.owner = owner;
        this.task = task;
        this.next = next;
        this.period = period;
    }

    public void cancel() {
        cancelled = true;
    }
}
