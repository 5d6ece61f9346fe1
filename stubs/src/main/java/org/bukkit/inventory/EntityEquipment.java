// Part of the stand-in for Paper (see README).
package org.bukkit.inventory;

/** What an entity wears and holds, kept in its inventory's slots. */
public class EntityEquipment {

    private final PlayerInventory inventory;

    public EntityEquipment(PlayerInventory inventory) {
        this.inventory = inventory;
    }

    public void setHelmet(ItemStack item) {
        inventory.setHelmet(item);
    }

    public void setChestplate(ItemStack item) {
        inventory.setChestplate(item);
    }

    public void setLeggings(ItemStack item) {
        inventory.setLeggings(item);
    }

    public void setBoots(ItemStack item) {
        inventory.setBoots(item);
    }

    public void setItemInOffHand(ItemStack item) {
        inventory.setItemInOffHand(item);
    }
}
