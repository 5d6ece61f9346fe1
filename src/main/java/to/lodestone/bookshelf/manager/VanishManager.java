/*
 * Hides vanished players from everyone who is not vanished. Vanish is stored as an entry in each
 * player's persistent data container, so join checks find it again. A per-tick task recomputes
 * visibility for each pair of online players and keeps the glow and action-bar notice in sync.
 * Event handlers suppress join and quit messages, item pickups, mob targeting and physical
 * interactions for vanished players. Vanished players can still open ender chests and grab dropped
 * items by right-clicking.
 */
package to.lodestone.bookshelf.manager;

import java.util.Optional;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Statistic;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerAttemptPickupItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelfapi.api.manager.IVanishManager;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class VanishManager extends BukkitRunnable implements Listener, IVanishManager {

    private final BookshelfPlugin plugin;
    /**
     * Only the presence of this key matters; the stored boolean is never read.
     */
    private final NamespacedKey VANISH_KEY;

    public VanishManager(BookshelfPlugin plugin) {
        this.plugin = plugin;
        this.VANISH_KEY = new NamespacedKey(plugin, "vanished");
        // Visibility is resynced every tick, so the event handlers only cover what cannot wait for
        // the next tick.
        runTaskTimer(plugin, 1L, 1L);
    }

    @EventHandler
    public void on(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        // Vanished players who are already online are hidden from the newcomer at once instead of
        // staying visible until the next tick.
        plugin.getServer().getOnlinePlayers().forEach(p -> {
            PersistentDataContainer cont = p.getPersistentDataContainer();
            if (cont.has(VANISH_KEY) && p != player) {
                player.hidePlayer(plugin, p);
            }
        });

        PersistentDataContainer cont = player.getPersistentDataContainer();
        if (cont.has(VANISH_KEY)) {
            // A null join message suppresses the broadcast for a player who is still flagged when
            // they join.
            event.joinMessage(null);
        }
    }

    @EventHandler
    public void on(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        PersistentDataContainer container = player.getPersistentDataContainer();

        if (container.has(VANISH_KEY)) {
            // Before a vanished player leaves, this plugin's hides are cleared in both directions
            // between that player and everyone online.
            plugin.getServer().getOnlinePlayers().forEach(p -> {
                p.showPlayer(plugin, player);
                player.showPlayer(plugin, p);
            });
        }

        if (container.has(VANISH_KEY)) {
            event.quitMessage(null);
        }
    }

    @EventHandler
    public void on(PlayerAttemptPickupItemEvent event) {
        Player player = event.getPlayer();
        PersistentDataContainer container = player.getPersistentDataContainer();

        if (container.has(VANISH_KEY)) {
            // Vanished players can only take items through the right-click scan in the interact
            // handler.
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void on(EntityTargetEvent event) {
        if (event.getTarget() instanceof Player player) {
            PersistentDataContainer container = player.getPersistentDataContainer();

            if (container.has(VANISH_KEY)) {
                event.setCancelled(true);
            }
        }
    }

    @Override
    public void vanishPlayer(Player player) {
        PersistentDataContainer container = player.getPersistentDataContainer();
        // Only the flag is set here. Hiding, glow and the action bar follow on the next run()
        // tick.
        container.set(VANISH_KEY, PersistentDataType.BOOLEAN, true);
        player.sendMessage(MiniMessageUtil.deserialize("You are now vanished"));
    }

    @Override
    public void unvanishPlayer(Player player) {
        PersistentDataContainer container = player.getPersistentDataContainer();
        container.remove(VANISH_KEY);
        // Overwrites the vanish notice that run() kept sending with an empty action bar.
        player.sendActionBar(Component.empty());
        player.sendMessage(MiniMessageUtil.deserialize("You are now unvanished"));
    }

    @Override
    public boolean isVanished(Player player) {
        return player.getPersistentDataContainer().has(VANISH_KEY);
    }

    @Override
    public boolean isVanished(UUID uniqueId) {
        Player player = this.plugin.getServer().getPlayer(uniqueId);

        // An offline UUID counts as not vanished, even if that player's saved data holds the flag.
        if (player == null) {
            return false;
        }

        return player.getPersistentDataContainer().has(VANISH_KEY);
    }

    @Override
    public void setVanished(Player player, boolean vanished) {
        if (vanished) {
            this.vanishPlayer(player);
        } else {
            this.unvanishPlayer(player);
        }
    }

    @Override
    public void setVanished(UUID uniqueId, boolean vanished) {
        Player player = this.plugin.getServer().getPlayer(uniqueId);

        if (player == null) {
            return;
        }

        this.setVanished(player, vanished);
    }

    @EventHandler
    public void on(PlayerInteractEvent event) {
        Player player = event.getPlayer();

        if (player.getPersistentDataContainer().has(VANISH_KEY)) {
            // Physical actions, such as stepping on pressure plates, are cancelled outright.
            if (event.getAction() == Action.PHYSICAL) {
                event.setCancelled(true);
                return;
            }

            Block block = event.getClickedBlock();

            if (event.getAction().isRightClick()) {
                // The ender chest is opened directly and the block interaction is cancelled.
                // Because of that, the statistic is incremented here by hand.
                if (block != null && block.getType() == Material.ENDER_CHEST) {
                    player.openInventory(player.getEnderChest());
                    player.incrementStatistic(Statistic.ENDERCHEST_OPENED);
                    event.setCancelled(true);
                }
            }

            // Holding an item skips the pickup scan. Only the ender-chest case applies to clicks
            // made with an item in hand.
            if (event.getItem() != null) {
                return;
            }

            if (event.getAction().isRightClick()) {
                // Steps back along the view direction from 3 blocks toward the eye in 0.3
                // increments (3.0, 2.7, 2.4 and so on), checking a box of radius 1 at each point.
                // Only the first entity found at each point is examined, so a non-item entity
                // there can hide an item.
                for (double i = 3; i >= 0.0d; i -= 0.3d) {
                    Optional<Entity> nearbyEntity = player.getEyeLocation()
                            .clone()
                            .add(player.getEyeLocation().getDirection().multiply(i))
                            .getNearbyEntities(1d, 1d, 1d)
                            .stream().findFirst();

                    if (nearbyEntity.isPresent() && nearbyEntity.get() instanceof Item item) {
                        // A firstEmpty of -1 means no slot is empty, so the pickup is refused even
                        // when the stack could merge into a partial slot.
                        if (player.getInventory().firstEmpty() != -1) {
                            player.getInventory().addItem(item.getItemStack());
                            item.remove();
                        } else {
                            player.sendMessage(MiniMessageUtil.deserialize("<red><bold>UH OH! <reset><red>Your inventory is full!"));
                        }
                        // The first item found ends the scan, whether or not it was taken.
                        event.setCancelled(true);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void run() {
        plugin.getServer().getOnlinePlayers().forEach(player -> {
            PersistentDataContainer container = player.getPersistentDataContainer();
            boolean isVanished = container.has(VANISH_KEY);

            plugin.getServer().getOnlinePlayers().forEach(otherPlayer -> {
                PersistentDataContainer otherContainer = otherPlayer.getPersistentDataContainer();
                boolean otherIsVanished = otherContainer.has(VANISH_KEY);

                // Vanished players see each other, a vanished player is hidden from anyone not
                // vanished, and two non-vanished players see each other. Each ordered pair is
                // visited, so both directions get set.
                if (isVanished && otherIsVanished) {
                    player.showPlayer(plugin, otherPlayer);
                    otherPlayer.showPlayer(plugin, player);
                } else if (isVanished) {
                    otherPlayer.hidePlayer(plugin, player);
                } else if (otherIsVanished) {
                    player.hidePlayer(plugin, otherPlayer);
                } else {
                    player.showPlayer(plugin, otherPlayer);
                    otherPlayer.showPlayer(plugin, player);
                }
            });

            if (isVanished) {
                // Glowing marks a vanished player, and other vanished players can see it.
                if (!player.isGlowing())
                    player.setGlowing(true);

                // The notice is resent every tick so it stays on screen for as long as the player
                // is vanished.
                player.sendActionBar(MiniMessageUtil.deserialize("<green>You are currently vanished"));
            } else {
                // Glow is cleared from every non-vanished player, including glow that came from
                // other sources.
                if (player.isGlowing())
                    player.setGlowing(false);
            }

        });
    }
}
