/*
 * Clears server resource packs for the players a selector names, or for the caller when no
 * selector is given. Each target goes through clearPacks, which clears the packs and tells the
 * sender who was affected.
 */
package to.lodestone.bookshelf.command.impl.lodestone;

import dev.jorel.commandapi.arguments.EntitySelectorArgument;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class ClearPackCommand extends ToggleableCommand {

    public ClearPackCommand(BookshelfPlugin plugin) {
        super(plugin, "clearpack", "lodestone");

        permission("lodestone.bookshelf.commands.lodestone.clearpack");
        optionalArguments(new EntitySelectorArgument.ManyPlayers("targets"));

        executes((sender, args) -> {
            // The argument is optional, so this is null when it is left out; a selector that
            // matches three players yields all three, and each is cleared and reported separately.
            Collection<Player> players = (Collection<Player>) args.get("targets");
            if (players != null) {
                players.forEach(p -> clearPacks(sender, p));
            } else if (sender instanceof Player player) {
                clearPacks(player, player);
            } else {
                sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
            }
        });
    }

    private void clearPacks(CommandSender sender, Player target) {
        target.clearResourcePacks();
        // A sender who names themself in the selector gets the "your" message instead of their own
        // name.
        if (target.equals(sender)) {
            sender.sendMessage(MiniMessageUtil.deserialize("Your resource packs have been cleared!"));
        } else {
            sender.sendMessage(MiniMessageUtil.deserialize("%s's resource packs have been cleared!", target.getName()));
        }
    }
}
