/*
 * Clears the chat manager's global mute flag, and refuses with an error when chat is not muted.
 */
package to.lodestone.bookshelf.command.impl.essentials.moderation;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelfapi.api.command.Command;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class UnmuteGlobalChatCommand extends Command {

    public UnmuteGlobalChatCommand(BookshelfPlugin plugin) {
        super("unmuteglobalchat");

        aliases("unmutechat");
        permission("lodestone.bookshelf.commands.moderation.unmuteglobalchat");

        // executesPlayer limits this command to player senders, while the toggling mute command
        // accepts any sender. Both read and write the same chat manager flag.
        executesPlayer((player, args) -> {
            if (!plugin.getChatManager().isChatMuted()) {
                player.sendMessage(MiniMessageUtil.deserialize("<red>Global chat is already un-muted!"));
                return;
            }
            plugin.getChatManager().setChatMuted(false);
            player.sendMessage(MiniMessageUtil.deserialize("Global chat has been un-muted."));
        });
    }

}
