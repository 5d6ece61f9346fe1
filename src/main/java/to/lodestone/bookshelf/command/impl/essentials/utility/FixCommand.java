/*
 * Repairs held items by setting their damage to zero. A player sender with no selector repairs
 * their own main-hand item. With a selector, each chosen player's item is repaired, and non-player
 * senders need a non-empty selection. In the selector case, problems are not reported and the
 * sender gets no confirmation.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.EntitySelectorArgument;

import java.util.Collection;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class FixCommand extends ToggleableCommand {

    public FixCommand(BookshelfPlugin plugin) {
        super(plugin, "fix", "utility");
        aliases("fixitem", "repair");
        permission("lodestone.bookshelf.commands.utility.fix");
        optionalArguments(new EntitySelectorArgument.ManyPlayers("targets"));
        executes((sender, args) -> {
            final Collection<Player> players = (Collection<Player>) args.get("targets");
            if (sender instanceof Player player) {
                if (players == null) {
                    fixItem(player, false);
                } else {
                    // mass is true for selected players, so their empty hands or unrepairable
                    // items are skipped without messages.
                    players.forEach(p -> fixItem(p, true));
                }
            } else {
                if (players != null && players.size() > 0) {
                    players.forEach(p -> fixItem(p, true));
                } else {
                    sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
                }
            }
        });
    }

    public void fixItem(Player player, boolean mass) {
        ItemStack item = player.getInventory().getItemInMainHand();

        // Air counts as holding no item.
        if (item.getType().isEmpty()) {
            if (!mass) {
                player.sendMessage(Component.text("Please hold an item to fix.")
                        .color(NamedTextColor.RED)
                );
            }
            return;
        }

        if (!(item.getItemMeta() instanceof Damageable damageable)) {
            if (!mass) {
                player.sendMessage(Component.text("That item is not repairable!")
                        .color(NamedTextColor.RED)
                );
            }
            return;
        }

        // Zero damage means full durability. The meta is a copy, so it is set back on the stack on
        // the next line.
        damageable.setDamage(0);
        item.setItemMeta(damageable);

        // This message goes to the item's holder, including selected players repaired by someone
        // else.
        player.sendMessage(Component.text("Successfully repaired your item!"));
    }
}
