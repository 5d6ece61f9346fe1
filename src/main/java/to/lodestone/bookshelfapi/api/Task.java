package to.lodestone.bookshelfapi.api;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public final class Task {

    private Task() {
    }

    /**
     * Runs the runnable on the server thread after the given number of ticks.
     */
    public static void later(Plugin plugin, Runnable runnable, long ticks) {
        Bukkit.getScheduler().runTaskLater(plugin, runnable, ticks);
    }
}
