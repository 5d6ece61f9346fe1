/*
 * Cancels damage between players whenever the stored PvP flag is off, covering both melee hits and
 * projectiles shot by a player. The flag is read from and written to the plugin's config under
 * "config.is_pvp_enabled".
 */
package to.lodestone.bookshelf.manager;

import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelfapi.api.manager.IGameManager;

/**
 * Handles game-wide settings such as the PvP toggle.
 */
public class GameManager implements IGameManager, Listener {

    private final BookshelfPlugin plugin;

    public GameManager(BookshelfPlugin plugin) {
        this.plugin = plugin;
        // The instance registers itself as a listener, so constructing it is enough to enforce the
        // toggle.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void on(EntityDamageByEntityEvent event) {
        if (event.getDamager() instanceof Player && event.getEntity() instanceof Player) {
            if (!this.isPVPEnabled()) {
                event.setCancelled(true);
            }
        } else if (event.getDamager() instanceof Projectile projectile) {
            if (projectile.getShooter() instanceof Player && event.getEntity() instanceof Player) {
                if (!this.isPVPEnabled()) {
                    event.setCancelled(true);
                }
            }
        }
    }

    @Override
    public void setPVPEnabled(boolean val) {
        plugin.config().set("config.is_pvp_enabled", val);
        // The change is saved right after it is set, not deferred to a later save.
        plugin.config().save();
    }

    @Override
    public boolean isPVPEnabled() {
        return plugin.config().getBoolean("config.is_pvp_enabled");
    }
}
