// Part of the stand-in for Paper (see README).
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

/** Slots 0-8 the hotbar, 9-35 the rest, 36-39 boots, leggings, chestplate, helmet, 40 the off hand. */
public class PlayerInventory extends Inventory {

    private int heldItemSlot;

    public PlayerInventory(HumanEntity owner) {
        super(owner, 41, Component.text("Inventory"));
        storageSize = 36;
    }

    @Override
    public HumanEntity getHolder() {
        return (HumanEntity) super.getHolder();
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    /** Never null: an empty hand is an air stack. */
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(heldItemSlot);
        return item != null ? item : new ItemStack(Material.AIR);
    }

    /** Never null: an empty off hand is an air stack. */
    public ItemStack getItemInOffHand() {
        ItemStack item = getItem(40);
        return item != null ? item : new ItemStack(Material.AIR);
    }

    public void setItemInOffHand(ItemStack item) {
        setItem(40, item);
    }

    public ItemStack getBoots() {
        return getItem(36);
    }

    public void setBoots(ItemStack item) {
        setItem(36, item);
    }

    public ItemStack getLeggings() {
        return getItem(37);
    }

    public void setLeggings(ItemStack item) {
        setItem(37, item);
    }

    public ItemStack getChestplate() {
        return getItem(38);
    }

    public void setChestplate(ItemStack item) {
        setItem(38, item);
    }

    public ItemStack getHelmet() {
        return getItem(39);
    }

    public void setHelmet(ItemStack item) {
        setItem(39, item);
    }
}
