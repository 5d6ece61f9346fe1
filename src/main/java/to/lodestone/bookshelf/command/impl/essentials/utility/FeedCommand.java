/*
 * Fills the food bar of the sending player or of selected players. A player sender with no
 * selector feeds themselves, and a selector feeds every chosen player. Non-player senders need a
 * non-empty selection. An optional -s argument silences the message to fed players, while the
 * sender still gets confirmation for anyone else.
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

public class FeedCommand extends ToggleableCommand {

    public FeedCommand(BookshelfPlugin plugin) {
        super(plugin, "feed", "utility");
        permission("lodestone.bookshelf.commands.utility.feed");
        optionalArguments(new EntitySelectorArgument.ManyPlayers("targets"));
        // Any value given for this argument turns on silent mode; its text is never read.
        optionalArguments(new StringArgument("-s"));
        executes((sender, args) -> {
            Collection<Player> players = (Collection<Player>) args.get("targets");
            boolean silent = args.get("-s") != null;
            if (sender instanceof Player player) {
                if (players == null) {
                    feedPlayer(player, player, silent);
                } else {
                    players.forEach(p -> feedPlayer(player, p, silent));
                }
            } else {
                if (players != null && players.size() > 0) {
                    players.forEach(p -> feedPlayer(sender, p, silent));
                } else {
                    sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
                }
            }
        });
    }

    private void feedPlayer(CommandSender sender, Player target, boolean silent) {
        // 20 is a full food bar.
        target.setFoodLevel(20);

        // Silent mode only hides this message to the fed player.
        if (!silent) target.sendMessage(Component.text("You've been fed!"));
        // Feeding yourself sends no second line, so a silent self-feed produces no message at all.
        if (!target.equals(sender)) {
            sender.sendMessage(MiniMessageUtil.deserialize("%s has been fed!", target.getName()));
        }
    }
}
