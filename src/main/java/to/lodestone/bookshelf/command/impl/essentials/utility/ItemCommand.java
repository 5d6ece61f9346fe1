/*
 * Gives the sending player an item stack parsed from the command, with an optional stack size.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.IntegerArgument;
import dev.jorel.commandapi.arguments.ItemStackArgument;
import dev.jorel.commandapi.executors.CommandArguments;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;

public class ItemCommand extends ToggleableCommand {

    public ItemCommand(BookshelfPlugin plugin) {
        super(plugin, "item", "utility");

        aliases("i");
        permission("lodestone.bookshelf.commands.utility.item");

        arguments(new ItemStackArgument("item"));
        optionalArguments(new IntegerArgument("count"));

        executesPlayer(this::executeCommand);
    }

    public void executeCommand(Player player, CommandArguments args) {
        if (args.get(0) instanceof ItemStack itemStack) {
            // When the count is omitted, args.get(1) holds no Integer and the amount falls back to
            // 1. So "/i diamond 5" gives five diamonds and "/i diamond" gives one.
            int amount = args.get(1) instanceof Integer count ? count : 1;
            // Setting the amount on the stack is what makes the count take effect, because addItem
            // adds whatever size the stack carries.
            itemStack.setAmount(amount);
            player.getInventory().addItem(itemStack);
        }
    }

}
