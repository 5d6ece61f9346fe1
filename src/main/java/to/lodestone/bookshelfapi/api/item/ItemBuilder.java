/*
 * Collects a material, a display name, lore lines and persistent-data keys through chained calls
 * that each return the same builder, and build() copies them onto a new ItemStack's meta. Names
 * and lore are turned into components with italics off when they are set, so build() only applies
 * them. The builder keeps its state after build(), so later lore() or tag() calls add to what
 * earlier builds used.
 */
package to.lodestone.bookshelfapi.api.item;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

/**
 * Describes an item; build() makes a new ItemStack from it each time.
 */
public class ItemBuilder {

    private Material type;
    private Component title;
    private final List<Component> lore = new ArrayList<>();
    private final List<NamespacedKey> tags = new ArrayList<>();

    public ItemBuilder(Material type) {
        this.type = type;
    }

    public ItemBuilder type(Material type) {
        this.type = type;
        return this;
    }

    /**
     * A MiniMessage display name, not italic.
     */
    public ItemBuilder title(String title) {
        this.title = MiniMessageUtil.deserialize(title).decoration(TextDecoration.ITALIC, false);
        return this;
    }

    /**
     * Adds MiniMessage lore lines, not italic.
     */
    public ItemBuilder lore(String... lines) {
        for (String line : lines) {
            lore.add(MiniMessageUtil.deserialize(line).decoration(TextDecoration.ITALIC, false));
        }
        return this;
    }

    /**
     * Marks the item with the key in its persistent data.
     */
    public ItemBuilder tag(NamespacedKey key) {
        tags.add(key);
        return this;
    }

    public ItemStack build() {
        ItemStack item = new ItemStack(type);
        item.editMeta(meta -> {
            if (title != null) meta.displayName(title);
            // The meta is given a copy of the lore list rather than this builder's own list.
            if (!lore.isEmpty()) meta.lore(new ArrayList<>(lore));
            // Each key is stored as BOOLEAN true, so a key added twice is just set again.
            tags.forEach(key -> meta.getPersistentDataContainer().set(key, PersistentDataType.BOOLEAN, true));
        });
        return item;
    }
}
