package to.lodestone.bookshelfapi.api.util;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Hands the plugin to bStats under the given service id.
 */
public class Metrics {

    public Metrics(JavaPlugin plugin, int serviceId) {
        new org.bstats.bukkit.Metrics(plugin, serviceId);
    }
}
