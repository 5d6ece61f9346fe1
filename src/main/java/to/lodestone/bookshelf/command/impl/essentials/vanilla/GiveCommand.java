/*
 * Registers a player-only give command, also reachable as i or item, that puts a parsed item stack
 * into the caller's own inventory. The optional count sets the stack size and defaults to 1.
 */
package to.lodestone.bookshelf.command.impl.essentials.vanilla;

import dev.jorel.commandapi.arguments.IntegerArgument;
import dev.jorel.commandapi.arguments.ItemStackArgument;
import dev.jorel.commandapi.executors.CommandArguments;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;
import to.lodestone.bookshelfapi.api.util.StringUtil;

public class GiveCommand extends ToggleableCommand {

    public GiveCommand(BookshelfPlugin plugin) {
        super(plugin, "give", "vanilla",false);
        aliases("i", "item");
        permission("lodestone.bookshelf.commands.vanilla.give");
        arguments(new ItemStackArgument("item"));
        // No bounds are set on count, so any integer typed is passed straight to setAmount.
        optionalArguments(new IntegerArgument("count"));
        executesPlayer(this::executeCommand);
    }

    public void executeCommand(Player player, CommandArguments args) {
        if (args.get(0) instanceof ItemStack itemStack) {
            int amount = args.get(1) instanceof Integer count ? count : 1;
            // The parsed stack is resized before it is handed to addItem.
            itemStack.setAmount(amount);
            // What does not fit in the inventory is dropped at the player's feet.
            player.getInventory().addItem(itemStack).values().forEach(left -> player.getWorld().dropItem(player.getLocation(), left));
            // The message reports the requested amount, including any part that was dropped rather
            // than stored.
            player.sendMessage(MiniMessageUtil.deserialize("Gave %s %s to %s.", amount, StringUtil.titleCase(itemStack.getType().name(), true), player.getName()));
        }
    }
}
