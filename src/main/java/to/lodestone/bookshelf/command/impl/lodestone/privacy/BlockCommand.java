/*
 * Adds a player to the caller's block list through the player manager, after refusing self-blocks
 * and repeats. Targets are matched by UUID, so offline players can be named. WhisperCommand reads
 * this list on the receiving side.
 */
package to.lodestone.bookshelf.command.impl.lodestone.privacy;

import dev.jorel.commandapi.arguments.OfflinePlayerArgument;

import org.bukkit.OfflinePlayer;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class BlockCommand extends ToggleableCommand {

    public BlockCommand(BookshelfPlugin plugin) {
        super(plugin, "block", "lodestone");

        permission("lodestone.bookshelf.commands.lodestone.block");

        arguments(new OfflinePlayerArgument("player"));

        executesPlayer((player, args) -> {
            OfflinePlayer target = (OfflinePlayer) args.get("player");
            // Checked first so the caller's own UUID never reaches the stored list.
            if (target.getUniqueId().equals(player.getUniqueId())) {
                player.sendMessage(MiniMessageUtil.deserialize("<red>You can't block yourself"));
                return;
            }
            // isBlocked(owner, other) reads the owner's list. This check keeps the reply accurate;
            // setBlocked removes the entry before adding it, so it would not store a duplicate
            // anyway.
            if (plugin.getPlayerManager().isBlocked(player.getUniqueId(), target.getUniqueId())) {
                player.sendMessage(MiniMessageUtil.deserialize("<red>%s is already blocked", target.getName()));
                return;
            }

            // Persists at once, because setBlocked saves players.yml.
            plugin.getPlayerManager().setBlocked(player.getUniqueId(), target.getUniqueId(), true);
            player.sendMessage(MiniMessageUtil.deserialize("%s has been blocked", target.getName()));
        });
    }

}
