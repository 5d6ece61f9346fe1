/*
 * Keeps registered custom items by id. As a listener it registers itself in its constructor, and
 * it passes player melee hits to the held item. The id is read back from the held stack with
 * CustomItem.idOf and matched against the map.
 */
package to.lodestone.bookshelf.manager;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelfapi.api.item.CustomItem;
import to.lodestone.bookshelfapi.api.manager.ICustomItemManager;

/**
 * Custom items by id. A hit made while holding one is handed to that item's onHurt.
 */
public class CustomItemManager implements ICustomItemManager, Listener {

    /**
     * Insertion-ordered, so getItems and the bookshelf item suggestions list ids in registration
     * order. Registering an id again replaces the earlier item but keeps its place.
     */
    private final Map<String, CustomItem> items = new LinkedHashMap<>();

    public CustomItemManager(BookshelfPlugin plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void on(EntityDamageByEntityEvent event) {
        // Only direct player hits count; for projectile damage the damager is the projectile, so
        // it is skipped.
        if (event.getDamager() instanceof Player player) {
            ItemStack item = player.getInventory().getItemInMainHand();
            // idOf gives null for empty hands and untagged stacks, and an id with no registered
            // item gives null from the map, so neither case reaches onHurt.
            String id = CustomItem.idOf(item);
            CustomItem customItem = id == null ? null : items.get(id);
            if (customItem != null) {
                customItem.onHurt(player, event, item);
            }
        }
    }

    @Override
    public void register(CustomItem item) {
        items.put(item.id(), item);
    }

    @Override
    public @Nullable CustomItem getItem(String id) {
        return items.get(id);
    }

    @Override
    public Collection<CustomItem> getItems() {
        // A live view of the map's values, so later registrations show up in it.
        return items.values();
    }
}
