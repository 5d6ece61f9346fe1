/*
 * Listens for teleports, quits and damage. A teleport stores its starting point as back_location,
 * and a quit stores the last position as offline_location, both in the player's players.yml
 * section. The file is saved each time. Damage to a player whose persistent data holds the godmode
 * key is cancelled.
 */
package to.lodestone.bookshelf.manager;

import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

import to.lodestone.bookshelf.BookshelfPlugin;

/**
 * Records the back and offline locations that BackCommand and TeleportOfflineCommand read, and
 * keeps players with god mode from taking damage.
 */
public class GeneralManager implements Listener {

    private final BookshelfPlugin plugin;
    private final NamespacedKey GOD_MODE_KEY;

    public GeneralManager(BookshelfPlugin plugin) {
        this.plugin = plugin;
        // Built in this plugin's namespace, so only a flag set under that key counts. The stored
        // value is never read; the key being present is enough.
        this.GOD_MODE_KEY = new NamespacedKey(plugin, "godmode");
    }

    /**
     * With ignoreCancelled, a teleport that another listener cancelled records nothing, so
     * back_location stays where the player really was.
     */
    @EventHandler(ignoreCancelled = true)
    public void on(PlayerTeleportEvent event) {
        saveLocation(event.getPlayer(), "back_location", event.getFrom());
    }

    @EventHandler
    public void on(PlayerQuitEvent event) {
        saveLocation(event.getPlayer(), "offline_location", event.getPlayer().getLocation());
    }

    @EventHandler
    public void on(EntityDamageEvent event) {
        // This covers every damage cause, falls and lava included, not only hits from entities.
        if (event.getEntity() instanceof Player player && player.getPersistentDataContainer().has(GOD_MODE_KEY)) {
            event.setCancelled(true);
        }
    }

    /**
     * Stored as world;x;y;z;yaw;pitch under the player's section of players.yml, made when missing.
     */
    private void saveLocation(Player player, String key, Location location) {
        ConfigurationSection section = plugin.players().getSection(player.getUniqueId());
        if (section == null) {
            section = plugin.players().get().createSection(player.getUniqueId().toString());
        }
        // For example, a player in "world" at x 10.5, y 64, z -3 facing yaw 90, pitch 0 is stored
        // as world;10.5;64.0;-3.0;90.0;0.0, because %s prints doubles and floats with a decimal
        // point.
        section.set(key, String.format("%s;%s;%s;%s;%s;%s", location.getWorld().getName(), location.getX(),
                location.getY(), location.getZ(), location.getYaw(), location.getPitch()));
        // The whole file is written on every teleport and quit.
        plugin.players().save();
    }
}
