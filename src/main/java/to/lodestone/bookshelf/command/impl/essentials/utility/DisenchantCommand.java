/*
 * Removes enchantments from held items, either one named enchantment or all of them. Without a
 * target selector it works on the sender's own main-hand item. With a selector it works on each
 * selected player's main-hand item and reports each change to the sender. Only players may run it,
 * and the sender must hold an item even when only targets are affected.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.EnchantmentArgument;
import dev.jorel.commandapi.arguments.EntitySelectorArgument;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;
import to.lodestone.bookshelfapi.api.util.StringUtil;

public class DisenchantCommand extends ToggleableCommand {

    public DisenchantCommand(BookshelfPlugin plugin) {
        super(plugin, "disenchant", "utility");
        permission("lodestone.bookshelf.commands.utility.disenchant");
        optionalArguments(new EnchantmentArgument("enchantment"));
        optionalArguments(new EntitySelectorArgument.ManyPlayers("target"));
        executes((sender, args) -> {
            if (sender instanceof Player player) {
                ItemStack itemInMainHand = player.getInventory().getItemInMainHand();

                // This check runs before targets are read, so a sender with an empty hand cannot
                // disenchant anyone else's item either.
                if (itemInMainHand.isEmpty()) {
                    player.sendMessage(MiniMessageUtil.deserialize("<red>%s is not holding any item", player.getName()));
                    return;
                }

                // This is null when no selector was given, which picks the sender-only branches
                // below.
                List<Player> targets = (List<Player>) args.get("target");

                // An omitted enchantment leaves index 0 empty, which falls through to the
                // remove-all branch.
                if (args.get(0) instanceof Enchantment enchantment) {
                    if (targets == null) { // if the target is empty then remove the single enchantment from player
                        if (!itemInMainHand.containsEnchantment(enchantment)) {
                            player.sendMessage(MiniMessageUtil.deserialize("<red>%s's item does not have that enchantment", player.getName()));
                            return;
                        }
                        itemInMainHand.removeEnchantment(enchantment);
                        // The displayed name is the enchantment key's path without its namespace,
                        // title-cased.
                        player.sendMessage(MiniMessageUtil.deserialize("Removed enchantment <gray>%s<reset> from %s's item", StringUtil.titleCase(enchantment.getKey().getKey(), true), player.getName()));
                    } else {
                        targets.forEach(target -> {
                            ItemStack itemInTargetHand = target.getInventory().getItemInMainHand();
                            // Targets whose item lacks the enchantment, including targets with an
                            // empty hand, are skipped without any message.
                            if (!itemInTargetHand.containsEnchantment(enchantment)) return;
                            itemInTargetHand.removeEnchantment(enchantment);
                            player.sendMessage(MiniMessageUtil.deserialize("Removed enchantment <gray>%s<reset> from %s's item", StringUtil.titleCase(enchantment.getKey().getKey(), true), target.getName()));
                        });
                    }
                } else {
                    if (targets == null) { // if the target is empty then remove all enchantments from player
                        // An AtomicInteger is used because the lambda cannot reassign a local int.
                        // It ends as the number of enchantments removed, e.g. 2 for an item with
                        // sharpness and unbreaking.
                        final AtomicInteger i = new AtomicInteger();
                        itemInMainHand.getEnchantments().forEach((ench, level) -> {
                            itemInMainHand.removeEnchantment(ench);
                            i.getAndIncrement();
                        });
                        player.sendMessage(MiniMessageUtil.deserialize("Removed %s enchantments from %s's item", i.get(), player.getName()));
                    } else {
                        // Every target gets a report, even one whose count is 0 because the held
                        // item had no enchantments.
                        targets.forEach(target -> {
                            ItemStack itemInTargetHand = target.getInventory().getItemInMainHand();
                            final AtomicInteger i = new AtomicInteger();
                            itemInTargetHand.getEnchantments().forEach((ench, level) -> {
                                itemInTargetHand.removeEnchantment(ench);
                                i.getAndIncrement();
                            });
                            player.sendMessage(MiniMessageUtil.deserialize("Removed %s enchantments from %s's item", i.get(), target.getName()));
                        });
                    }
                }
            } else {
                sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
            }
        });
    }
}
