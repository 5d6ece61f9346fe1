// Part of the stand-in for Paper (see README).
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

/** A stack of items; its meta goes in and out as copies, as on a server. Air, or an amount of 0, is an empty stack. */
public class ItemStack implements Cloneable {

    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    /** Air once the amount reaches 0, as on a server. */
    public Material getType() {
        return amount > 0 ? type : Material.AIR;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    public boolean isEmpty() {
        return getType().isAir();
    }

    private ItemMeta meta() {
        if (meta == null) meta = type.getMaxDurability() > 0 ? new Damageable() : new ItemMeta();
        return meta;
    }

    /** A copy of the meta, null for air. */
    public ItemMeta getItemMeta() {
        return type.isAir() ? null : meta().clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        if (type.isAir()) return false;
        meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    public boolean editMeta(Consumer<? super ItemMeta> editor) {
        ItemMeta copy = getItemMeta();
        if (copy == null) return false;
        editor.accept(copy);
        return setItemMeta(copy);
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return new LinkedHashMap<>(meta().enchants());
    }

    public boolean containsEnchantment(Enchantment enchantment) {
        return meta().enchants().containsKey(enchantment);
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        meta().enchants().put(enchantment, level);
    }

    public int removeEnchantment(Enchantment enchantment) {
        Integer level = meta().enchants().remove(enchantment);
        return level == null ? 0 : level;
    }

    /** The same item, whatever the amount. */
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && meta().equals(other.meta());
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.meta = meta == null ? null : meta.clone();
        return copy;
    }

    @Override
    public String toString() {
        return amount + " " + type.getKey().getKey() + (meta == null ? "" : meta.toString());
    }
}
