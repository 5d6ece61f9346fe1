/*
 * Registers a player-only enchant command that adds the chosen enchantment to whatever the player
 * holds in the main hand. Unless the config flag config.unsafe_enchantments is true, the item type
 * and the requested level are checked against the enchantment before anything is applied; with the
 * flag on, both checks are skipped. The enchantment is always added through the unsafe call, so
 * these config checks are the only limits applied here.
 */
package to.lodestone.bookshelf.command.impl.essentials.vanilla;

import dev.jorel.commandapi.arguments.EnchantmentArgument;
import dev.jorel.commandapi.arguments.IntegerArgument;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;
import to.lodestone.bookshelfapi.api.util.StringUtil;

public class EnchantCommand extends ToggleableCommand {
    public EnchantCommand(BookshelfPlugin plugin) {
        super(plugin, "enchant", "vanilla", false);
        permission("lodestone.bookshelf.commands.vanilla.enchant");
        arguments(new EnchantmentArgument("enchantment"));
        // The level defaults to 1 when omitted and is bounded to 1 through 255 by the argument
        // itself.
        optionalArguments(new IntegerArgument("level", 1, 255));
        executesPlayer((player, args) -> {
            if (args.get(0) instanceof Enchantment enchantment) {
                ItemStack itemInMainHand = player.getInventory().getItemInMainHand();
                if (itemInMainHand.isEmpty()) {
                    player.sendMessage(MiniMessageUtil.deserialize("<red>%s is not holding any item", player.getName()));
                    return;
                }

                if (!plugin.config().getBoolean("config.unsafe_enchantments")) {
                    if (!enchantment.canEnchantItem(itemInMainHand)) {
                        player.sendMessage(MiniMessageUtil.deserialize("<red>%s cannot support that enchantment", StringUtil.titleCase(itemInMainHand.getType().name(), true)));
                        return;
                    }
                }

                int level = args.get(1) instanceof Integer levelValue ? levelValue : 1;
                // For example, with the flag off, an enchantment whose maximum level is 5 rejects
                // level 6 but accepts level 5.
                if (!plugin.config().getBoolean("config.unsafe_enchantments") && enchantment.getMaxLevel() < level) {
                        player.sendMessage(MiniMessageUtil.deserialize("<red>%s is higher than the maximum level of %s supported by that enchantment", level, enchantment.getMaxLevel()));
                        return;

                }

                itemInMainHand.addUnsafeEnchantment(enchantment, level);
                player.sendMessage(MiniMessageUtil.deserialize("Applied enchantment <gray>%s<reset> to %s's item", StringUtil.titleCase(enchantment.getKey().getKey(), true), player.getName()));
            }
        });
    }
}
