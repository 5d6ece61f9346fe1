// Part of the stand-in for Paper (see README).
package org.bukkit.inventory;

import java.util.HashMap;

import net.kyori.adventure.text.Component;

/** Slots of items. getItem gives the stack in the slot itself (null when empty); setItem and addItem store copies. */
public class Inventory {

    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final Component title;
    /** The slots addItem and firstEmpty use, from 0. */
    protected int storageSize;

    public Inventory(InventoryHolder holder, int size, Component title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
        this.storageSize = size;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public int getSize() {
        return items.length;
    }

    public Component title() {
        return title;
    }

    public ItemStack getItem(int index) {
        if (items[index] != null && items[index].isEmpty()) items[index] = null;
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.isEmpty() ? null : item.clone();
    }

    /** Every slot, null where empty. */
    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[items.length];
        for (int i = 0; i < items.length; i++) contents[i] = getItem(i);
        return contents;
    }

    public void setContents(ItemStack[] contents) {
        // Entries past this inventory's size are ignored here, where Bukkit throws
        // IllegalArgumentException when given more items than getSize().
        for (int i = 0; i < items.length; i++) setItem(i, i < contents.length ? contents[i] : null);
    }

    public int firstEmpty() {
        for (int i = 0; i < storageSize; i++) {
            if (getItem(i) == null) return i;
        }
        return -1;
    }

    /** Fills similar stacks, then empty slots; returns what did not fit, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int a = 0; a < stacks.length; a++) {
            // A null argument throws NullPointerException here, where Bukkit's addItem rejects it
            // with IllegalArgumentException.
            ItemStack stack = stacks[a].clone();
            for (int i = 0; i < storageSize && !stack.isEmpty(); i++) {
                ItemStack slot = getItem(i);
                if (slot != null && slot.isSimilar(stack)) {
                    int moved = Math.max(0, Math.min(stack.getAmount(), slot.getMaxStackSize() - slot.getAmount()));
                    slot.setAmount(slot.getAmount() + moved);
                    stack.setAmount(stack.getAmount() - moved);
                }
            }
            while (!stack.isEmpty() && firstEmpty() != -1) {
                ItemStack part = stack.clone();
                part.setAmount(Math.min(stack.getAmount(), stack.getMaxStackSize()));
                stack.setAmount(stack.getAmount() - part.getAmount());
                items[firstEmpty()] = part;
            }
            if (!stack.isEmpty()) left.put(a, stack);
        }
        return left;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (getItem(i) != null) text.append(text.length() == 0 ? "" : ", ").append(i).append(": ").append(items[i]);
        }
        return text.length() == 0 ? "empty" : text.toString();
    }
}
