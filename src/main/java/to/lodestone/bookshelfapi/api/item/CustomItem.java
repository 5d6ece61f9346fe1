/*
 * Base for custom items. A subclass gives an id and configures an ItemBuilder. build writes the id
 * into the stack's persistent data so idOf can recover it later, and CustomItemManager uses that
 * to pass hits to onHurt.
 */
package to.lodestone.bookshelfapi.api.item;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.Nullable;

/**
 * An item known by its id, which every built copy carries in its persistent data.
 */
public abstract class CustomItem {

    /**
     * A fixed "bookshelf" namespace, not tied to a plugin instance, so any code reads the tag the
     * same way.
     */
    public static final NamespacedKey ID_KEY = new NamespacedKey("bookshelf", "custom_item");

    public abstract String id();

    public abstract void builder(ItemBuilder builder);

    /**
     * Called when a player holding this item hits an entity.
     */
    public void onHurt(Player player, EntityDamageByEntityEvent event, ItemStack item) {
    }

    public ItemStack build() {
        // Each build starts a new builder from STONE and lets the subclass configure it.
        ItemBuilder builder = new ItemBuilder(Material.STONE);
        builder(builder);
        ItemStack item = builder.build();
        // The id is written after the subclass's settings are applied, and every call returns a
        // separate stack.
        item.editMeta(meta -> meta.getPersistentDataContainer().set(ID_KEY, PersistentDataType.STRING, id()));
        return item;
    }

    @Nullable
    public static String idOf(@Nullable ItemStack item) {
        // Null or empty stacks have no id; for a stack without the key, the container returns
        // null.
        if (item == null || item.isEmpty()) return null;
        ItemMeta meta = item.getItemMeta();
        return meta == null ? null : meta.getPersistentDataContainer().get(ID_KEY, PersistentDataType.STRING);
    }
}
