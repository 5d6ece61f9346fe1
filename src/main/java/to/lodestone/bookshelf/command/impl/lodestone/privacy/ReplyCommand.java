/*
 * Sends a message to the caller's last whisper partner, with the alias "r". The partner is the
 * in-memory value that WhisperCommand.whisper records for both sides of each delivered message.
 */
package to.lodestone.bookshelf.command.impl.lodestone.privacy;

import dev.jorel.commandapi.arguments.GreedyStringArgument;

import java.util.UUID;

import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class ReplyCommand extends ToggleableCommand {

    public ReplyCommand(BookshelfPlugin plugin) {
        super(plugin, "reply", "lodestone");

        permission("lodestone.bookshelf.commands.lodestone.reply");
        aliases("r");

        arguments(new GreedyStringArgument("message"));

        executesPlayer((player, args) -> {
            // Partners live only in memory, so this is null for anyone who has not exchanged a
            // whisper since the plugin started.
            UUID partner = plugin.getPlayerManager().getReplyPartner(player.getUniqueId());
            if (partner == null) {
                player.sendMessage(MiniMessageUtil.deserialize("<red>You have nobody to reply to"));
                return;
            }

            // getPlayer returns null when that UUID's player is offline. The offline lookup then
            // still supplies a name for the error.
            Player target = plugin.getServer().getPlayer(partner);
            if (target == null) {
                player.sendMessage(MiniMessageUtil.deserialize("<red>%s is no longer online", plugin.getServer().getOfflinePlayer(partner).getName()));
                return;
            }

            // Going through whisper applies the block and privacy checks again and refreshes both
            // partners.
            WhisperCommand.whisper(plugin, player, target, (String) args.get("message"));
        });
    }

}
