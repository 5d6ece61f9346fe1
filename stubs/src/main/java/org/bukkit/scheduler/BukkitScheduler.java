// Part of the stand-in for Paper (see README).
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/** An interface, as on a server, since bStats calls runTask through one; ServerScheduler runs the tasks. */
public interface BukkitScheduler {

    BukkitTask runTask(Plugin plugin, Runnable task);

    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);

    BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);

    BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task);

    void cancelTasks(Plugin plugin);
}
