// Part of the stand-in for Paper (see README).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/** An item lying in the world. */
public class Item extends Entity {

    private ItemStack itemStack;

    public Item(Location location, ItemStack itemStack) {
        super(EntityType.ITEM, location);
        this.itemStack = itemStack.clone();
    }

    public ItemStack getItemStack() {
        return itemStack.clone();
    }

    @Override
    public String describe() {
        return super.describe() + " holding " + itemStack;
    }
}
