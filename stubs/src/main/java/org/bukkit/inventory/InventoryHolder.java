// Part of the stand-in for Paper (see README).
package org.bukkit.inventory;

public interface InventoryHolder {

    Inventory getInventory();
}
