/*
 * Lifts a profile ban from a player given by name. It first checks the server's profile ban list,
 * so trying to unban someone who is not banned is reported and changes nothing.
 */
package to.lodestone.bookshelf.command.impl.essentials.moderation;

import dev.jorel.commandapi.arguments.ArgumentSuggestions;
import dev.jorel.commandapi.arguments.OfflinePlayerArgument;

import io.papermc.paper.ban.BanListType;

import org.bukkit.OfflinePlayer;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class UnbanCommand extends ToggleableCommand {

    public UnbanCommand(BookshelfPlugin plugin) {
        super(plugin, "unban", "moderation");

        permission("lodestone.bookshelf.commands.moderation.unban");

        // Tab suggestions are replaced with none, so no names are offered while typing and the
        // name must be typed in full.
        arguments(new OfflinePlayerArgument("target")
                .replaceSuggestions(ArgumentSuggestions.empty()));

        executes((sender, args) -> {
            if (args.get(0) instanceof OfflinePlayer target) {
                if (!plugin.getServer().getBanList(BanListType.PROFILE).isBanned(target.getPlayerProfile())) {
                    sender.sendMessage(MiniMessageUtil.deserialize("<red>Nothing changed. The player isn't banned"));
                    return;
                }
                // The confirmation is sent just before the pardon call, and both use the same
                // profile that was checked above.
                sender.sendMessage(MiniMessageUtil.deserialize("Unbanned %s", target.getName()));
                plugin.getServer().getBanList(BanListType.PROFILE).pardon(target.getPlayerProfile());
            }
        });
    }

}
