// Part of the stand-in for Paper (see README).
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** A click on a raw slot of an open view; the slot and the cursor are read live. */
public class InventoryClickEvent extends Event implements Cancellable {

    private final InventoryView view;
    private final int rawSlot;
    private final InventoryAction action;
    private final boolean shiftClick;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, int rawSlot, InventoryAction action, boolean shiftClick) {
        this.view = view;
        this.rawSlot = rawSlot;
        this.action = action;
        this.shiftClick = shiftClick;
    }

    /** The top inventory of the view. */
    public Inventory getInventory() {
        return view.getTopInventory();
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public int getSlot() {
        return view.convertSlot(rawSlot);
    }

    public InventoryAction getAction() {
        return action;
    }

    public boolean isShiftClick() {
        return shiftClick;
    }

    /** What the slot holds now, null when empty. */
    public ItemStack getCurrentItem() {
        return view.getItem(rawSlot);
    }

    /** The player's cursor stack itself, never null. */
    public ItemStack getCursor() {
        return view.getCursor();
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
