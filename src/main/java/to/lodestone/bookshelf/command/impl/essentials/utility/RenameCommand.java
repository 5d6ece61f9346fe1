/*
 * Renames the item in the player's main hand, taking the whole rest of the command as a
 * MiniMessage string. The name is parsed to a component with italics turned off, set as the item's
 * display name, and echoed back to the player.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.GreedyStringArgument;
import dev.jorel.commandapi.executors.CommandArguments;

import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class RenameCommand extends ToggleableCommand
{
    private final BookshelfPlugin plugin;

    public RenameCommand(BookshelfPlugin plugin)
    {
        super(plugin, "rename", "utility");
        this.permission("lodestone.bookshelf.commands.utility.rename");

        // A greedy argument takes everything after the command, spaces included, so "/rename
        // <gold>Big Sword" gives "<gold>Big Sword".
        this.arguments(new GreedyStringArgument("name"));
        this.executes(this::executeCommand);

        this.plugin = plugin;
    }

    public void executeCommand(CommandSender sender, CommandArguments args)
    {
        if (!(sender instanceof Player player))
        {
            sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
            return;
        }

        if (args.get(0) instanceof String name)
        {
            ItemStack mainHand = player.getInventory().getItemInMainHand();
            // Checks the material rather than the stack, so an empty hand is turned down before
            // the meta is edited.
            if (mainHand.getType().isEmpty())
            {
                player.sendMessage(MiniMessageUtil.deserialize("<red>You cannot change the name of nothing!"));
                return;
            }

            mainHand.editMeta(meta ->
                    meta.displayName(MiniMessageUtil.deserialize(name).decoration(TextDecoration.ITALIC, false))
            );

            // The raw name is put back into MiniMessage, and <reset> stops its tags from styling
            // the closing quote.
            player.sendMessage(MiniMessageUtil.deserialize("Changed the name of your item to \"%s<reset>\"", name));
        }
    }
}
