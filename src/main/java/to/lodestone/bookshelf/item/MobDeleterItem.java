/*
 * Turns a stick into a custom item that cancels the damage of each hit and deletes the struck
 * entity from the world, except when that entity is a player.
 */
package to.lodestone.bookshelf.item;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

import to.lodestone.bookshelfapi.api.item.CustomItem;
import to.lodestone.bookshelfapi.api.item.ItemBuilder;

/**
 * An item that removes any non-player entity it hits.
 */
public class MobDeleterItem extends CustomItem {
    @Override
    public String id() {
        return "MOB_DELETER";
    }

    @Override
    public void builder(ItemBuilder builder) {
        builder
                .type(Material.STICK)
                .title("<red>Mob Deleter")
                .lore("<yellow><bold>LEFT-CLICK <reset><gray>a mob to delete them.");
    }

    @Override
    public void onHurt(Player player, EntityDamageByEntityEvent event, ItemStack item) {
        // The cancel comes before the player check, so a player hit with this item takes no damage
        // and is not removed.
        event.setCancelled(true);

        if (event.getEntity() instanceof Player) return;

        event.getEntity().remove();
    }

}
