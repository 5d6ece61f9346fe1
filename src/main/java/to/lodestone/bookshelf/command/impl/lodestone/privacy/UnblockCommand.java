/*
 * Removes a player from the caller's block list, the reverse of BlockCommand. It refuses the
 * caller's own UUID and players who are not on the list.
 */
package to.lodestone.bookshelf.command.impl.lodestone.privacy;

import dev.jorel.commandapi.arguments.OfflinePlayerArgument;

import org.bukkit.OfflinePlayer;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class UnblockCommand extends ToggleableCommand {

    public UnblockCommand(BookshelfPlugin plugin) {
        super(plugin, "unblock", "lodestone");

        permission("lodestone.bookshelf.commands.lodestone.unblock");

        arguments(new OfflinePlayerArgument("player"));

        executesPlayer((player, args) -> {
            OfflinePlayer target = (OfflinePlayer) args.get("player");
            // Rejected by UUID, matching how BlockCommand refuses self-blocks.
            if (target.getUniqueId().equals(player.getUniqueId())) {
                player.sendMessage(MiniMessageUtil.deserialize("<red>You can't unblock yourself"));
                return;
            }
            // Only a listed player reaches setBlocked; with false, it removes the UUID string and
            // saves players.yml.
            if (!plugin.getPlayerManager().isBlocked(player.getUniqueId(), target.getUniqueId())) {
                player.sendMessage(MiniMessageUtil.deserialize("<red>%s isn't blocked", target.getName()));
                return;
            }

            plugin.getPlayerManager().setBlocked(player.getUniqueId(), target.getUniqueId(), false);
            player.sendMessage(MiniMessageUtil.deserialize("%s has been unblocked", target.getName()));
        });
    }

}
