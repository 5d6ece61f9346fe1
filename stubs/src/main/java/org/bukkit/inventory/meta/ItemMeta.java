// Part of the stand-in for Paper (see README).
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.persistence.PersistentDataContainer;

/** An item's name, lore, enchantments, damage and persistent data; an ItemStack hands out copies of it. */
public class ItemMeta implements Cloneable {

    private Component displayName;
    private List<Component> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private PersistentDataContainer data = new PersistentDataContainer();
    int damage;

    public void displayName(Component displayName) {
        this.displayName = displayName;
    }

    public void lore(List<Component> lore) {
        this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    /** The enchantments themselves, for ItemStack to change. */
    public Map<Enchantment, Integer> enchants() {
        return enchants;
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.enchants = new LinkedHashMap<>(enchants);
            copy.data = data.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemMeta other && getClass() == other.getClass() && Objects.equals(displayName, other.displayName)
                && Objects.equals(lore, other.lore) && enchants.equals(other.enchants) && data.equals(other.data) && damage == other.damage;
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, enchants, data, damage);
    }

    /**
     * Builds a plain-text summary of only the set fields, such as ` "Sword" {sharpness=2} damage
     * 5`. Paper's meta prints its serialized fields instead.
     */
    @Override
    public String toString() {
        PlainTextComponentSerializer plain = PlainTextComponentSerializer.plainText();
        StringBuilder text = new StringBuilder();
        if (displayName != null) text.append(" \"").append(plain.serialize(displayName)).append('"');
        if (lore != null) text.append(" lore ").append(lore.stream().map(plain::serialize).toList());
        if (!enchants.isEmpty()) text.append(' ').append(enchants);
        if (damage > 0) text.append(" damage ").append(damage);
        if (!data.isEmpty()) text.append(" data ").append(data);
        return text.toString();
    }
}
