/*
 * Copies items from the sending player to one or more selected players: either the held stack with
 * a chosen amount, or the whole inventory. Arguments are positional: a player selector, a type
 * string suggested as hand or inventory, and an optional count. The sender is skipped whenever the
 * selector includes them, and the sender gets one confirmation per receiving player.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.ArgumentSuggestions;
import dev.jorel.commandapi.arguments.EntitySelectorArgument;
import dev.jorel.commandapi.arguments.IntegerArgument;
import dev.jorel.commandapi.arguments.StringArgument;
import dev.jorel.commandapi.executors.CommandArguments;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;
import to.lodestone.bookshelfapi.api.util.StringUtil;

public class CloneCommand extends ToggleableCommand {

    public CloneCommand(BookshelfPlugin plugin) {
        super(plugin, "clone", "utility", false);
        permission("lodestone.bookshelf.commands.utility.clone");
        arguments(new EntitySelectorArgument.ManyPlayers("targets"));
        arguments(
                new StringArgument("type")
                        .replaceSuggestions(ArgumentSuggestions.strings("hand", "inventory"))
        );
        optionalArguments(new IntegerArgument("count"));
        executes(this::executeCommand);
    }

    // clone {targets} {type} {count}
    public void executeCommand(CommandSender sender, CommandArguments args) {
        if (sender instanceof Player player) {
            // The selector result arrives as an untyped object. Anything that is not a List is
            // treated as no players, which the next check reports.
            List<Player> targets = args.get(0) instanceof List ? (List<Player>) args.get(0) : List.of();
            if (targets == null || targets.size() == 0) {
                player.sendMessage(MiniMessageUtil.deserialize("<red>No players found."));
                return;
            }

            if (args.get(1) instanceof String type) {
                if (type.equals("hand")) {
                    // Both air and a zero-size stack count as holding nothing.
                    if (player.getInventory().getItemInMainHand().getType().isAir()
                            || player.getInventory().getItemInMainHand().getAmount() == 0
                    ) {
                        player.sendMessage(MiniMessageUtil.deserialize("<red>You must be holding an item."));
                        return;
                    }

                    // The clone is taken so that setting the amount below does not change the
                    // stack still in the sender's hand.
                    ItemStack itemStack = player.getInventory().getItemInMainHand().clone();
                    // The count defaults to 1 when omitted. With "/clone @a hand 5", each other
                    // player receives five of the held item.
                    int amount = args.get(2) instanceof Integer count ? count : 1;
                    itemStack.setAmount(amount);
                    for (Player target : targets) {
                        // The identity check keeps the sender from giving items to themselves. If
                        // the sender is the only target, nothing is given and no message appears.
                        if (target == player) continue;
                        target.getInventory().addItem(itemStack);
                        player.sendMessage(
                                MiniMessageUtil.deserialize("Cloned %s %s to %s.",
                                        amount,
                                        StringUtil.titleCase(itemStack.getType().name(), true),
                                        target.getName()
                                )
                        );
                    }
                } else if (type.equals("inventory")) {
                    // Cloning the array copies its slots, not the ItemStack objects held in them.
                    ItemStack[] contents = player.getInventory().getContents().clone();
                    for (Player target : targets) {
                        if (target == player) continue;
                        // setContents replaces the target's entire inventory, discarding whatever
                        // it held before.
                        target.getInventory().setContents(contents);
                        player.sendMessage(
                                MiniMessageUtil.deserialize("Cloned your inventory to %s.",
                                        target.getName()
                                )
                        );
                    }
                } else {
                    // Reached for any type string other than hand or inventory. A non-string value
                    // at index 1 ends the command silently.
                    player.sendMessage(MiniMessageUtil.deserialize("<red>Invalid type."));
                }
            }
        } else {
            sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
        }
    }
}
