/*
 * Holds a server-wide PvP switch in the plugin's config key "config.is_pvp_enabled" and enforces
 * it by cancelling damage events between players. Building the manager registers it as a listener,
 * and the handler reads the flag fresh on each event.
 */
package to.lodestone.bookshelf.manager;

import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelfapi.api.manager.IServerManager;

public class ServerManager implements IServerManager, Listener {

    private final BookshelfPlugin plugin;

    public ServerManager(BookshelfPlugin plugin) {
        this.plugin = plugin;
        // Registration happens here, so the handler is active as soon as the manager is
        // constructed.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    // Cancels player-on-player damage, direct or by a player's projectile, while PvP is disabled.
    @EventHandler
    public void on(EntityDamageByEntityEvent event) {
        // Since && binds tighter than ||, either branch cancels alone: a player's arrow hitting a
        // player with PvP off matches the second, while a skeleton's arrow does not.
        if (event.getDamager() instanceof Player && event.getEntity() instanceof Player && !isPVPEnabled() ||
                event.getDamager() instanceof Projectile projectile &&
                        (projectile.getShooter() instanceof Player && event.getEntity() instanceof Player && !isPVPEnabled())) {
            event.setCancelled(true);
        }
    }

    @Override
    public void setPVPEnabled(boolean value) {
        plugin.config().set("config.is_pvp_enabled", value);
        // Saving on every change keeps the stored flag in step with the in-memory value.
        plugin.config().save();
    }

    @Override
    public boolean isPVPEnabled() {
        return plugin.config().getBoolean("config.is_pvp_enabled");
    }

}
