// Part of the stand-in for Paper (see README).
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A player's body: inventory, ender chest, the item on the cursor, the inventory open on screen, item cooldowns. */
public class HumanEntity extends LivingEntity implements InventoryHolder {

    private final Inventory enderChest = new Inventory(this, 27, Component.text("Ender Chest"));
    final Map<Material, Integer> cooldowns = new EnumMap<>(Material.class);
    ItemStack cursor = new ItemStack(Material.AIR);
    InventoryView openView;

    protected HumanEntity(Server server, UUID uniqueId, Location location) {
        super(server, EntityType.PLAYER, uniqueId, location);
    }

    @Override
    public PlayerInventory getInventory() {
        return gear;
    }

    public Inventory getEnderChest() {
        return enderChest;
    }

    /** The stack on the cursor itself, never null (air when empty). */
    public ItemStack getItemOnCursor() {
        return cursor;
    }

    public InventoryView openInventory(Inventory inventory) {
        openView = new InventoryView(this, inventory);
        getServer().show(getName(), Component.text("opened: ").append(inventory.title()));
        return openView;
    }

    /** A crafting table, with or without a block at the location. */
    public InventoryView openWorkbench(Location location, boolean force) {
        return openInventory(new Inventory(null, 10, Component.text("Crafting")));
    }

    public void setCooldown(Material material, int ticks) {
        if (ticks > 0) cooldowns.put(material, ticks);
        else cooldowns.remove(material);
    }

    public int getCooldown(Material material) {
        return cooldowns.getOrDefault(material, 0);
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.replaceAll((material, ticks) -> ticks - 1);
        cooldowns.values().removeIf(ticks -> ticks <= 0);
    }
}
