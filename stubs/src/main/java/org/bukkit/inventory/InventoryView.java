// Part of the stand-in for Paper (see README).
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.HumanEntity;

/**
 * An inventory open on a player's screen above their own. Raw slots count the top inventory from 0, then
 * the player's slots 9-35, then their hotbar 0-8.
 */
public class InventoryView {

    private final HumanEntity player;
    private final Inventory top;

    public InventoryView(HumanEntity player, Inventory top) {
        this.player = player;
        this.top = top;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public PlayerInventory getBottomInventory() {
        return player.getInventory();
    }

    public Component title() {
        return top.title();
    }

    public int countSlots() {
        return top.getSize() + 36;
    }

    public Inventory getInventory(int rawSlot) {
        return rawSlot < top.getSize() ? top : getBottomInventory();
    }

    /** The slot in the inventory that holds the raw slot. */
    public int convertSlot(int rawSlot) {
        if (rawSlot < top.getSize()) return rawSlot;
        int slot = rawSlot - top.getSize();
        return slot < 27 ? slot + 9 : slot - 27;
    }

    public ItemStack getItem(int rawSlot) {
        return getInventory(rawSlot).getItem(convertSlot(rawSlot));
    }

    public void setItem(int rawSlot, ItemStack item) {
        getInventory(rawSlot).setItem(convertSlot(rawSlot), item);
    }

    public ItemStack getCursor() {
        return player.getItemOnCursor();
    }
}
