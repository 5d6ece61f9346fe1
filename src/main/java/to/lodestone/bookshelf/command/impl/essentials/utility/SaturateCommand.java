/*
 * Sets saturation to 20 for the sender or for selected players. Both arguments are optional: a
 * player with no selector saturates only themselves, while a non-player sender must give targets.
 * Any value given in the "-s" slot hides the message that targets receive.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.EntitySelectorArgument;
import dev.jorel.commandapi.arguments.StringArgument;

import java.util.Collection;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class SaturateCommand extends ToggleableCommand
{
    public SaturateCommand(BookshelfPlugin plugin)
    {
        super(plugin, "saturate", "utility");
        this.permission("lodestone.bookshelf.commands.utility.saturate");

        this.optionalArguments(new EntitySelectorArgument.ManyPlayers("targets"));
        this.optionalArguments(new StringArgument("-s"));

        this.executes((sender, args) -> {
            // The value is null when no selector was given, and that selects the self-only branch
            // for player senders.
            Collection<Player> players = (Collection<Player>) args.get("targets");
            // Silence depends only on whether a value is present; whatever text the "-s" argument
            // holds, it is not read.
            boolean silent = args.get("-s") != null;

            if (sender instanceof Player player)
            {
                if (players == null)
                {
                    saturatePlayer(player, player, silent);
                }
                else
                {
                    players.forEach(p -> saturatePlayer(player, p, silent));
                }
            }
            else
            {
                // For non-player senders an empty selection is turned down in the same way as a
                // missing one.
                if (players == null || players.size() <= 0)
                {
                    sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
                    return;
                }

                players.forEach(p -> saturatePlayer(sender, p, silent));
            }
        });
    }

    /**
     * Confirms to the sender only when the target is someone else, so self-saturation sends at
     * most the target's own message, and silent mode does not hide this confirmation.
     */
    private void saturatePlayer(CommandSender sender, Player target, boolean silent)
    {
        target.setSaturation(20);
        if (!silent)
        {
            target.sendMessage(Component.text("You've been saturated!"));
        }

        if (!target.equals(sender))
        {
            sender.sendMessage(MiniMessageUtil.deserialize("%s has been saturated!", target.getName()));
        }
    }
}
