/*
 * Flips the chat manager's global mute flag on each run, muting chat if it is open and un-muting
 * it if it is muted, then tells the sender the new state.
 */
package to.lodestone.bookshelf.command.impl.essentials.moderation;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelfapi.api.command.Command;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class MuteGlobalChatCommand extends Command {

    public MuteGlobalChatCommand(BookshelfPlugin plugin) {
        super("muteglobalchat");

        aliases("mutechat");
        permission("lodestone.bookshelf.commands.moderation.muteglobalchat");

        executes((sender, args) -> {
            // Unlike the un-mute command, this one accepts any sender, console included, because
            // it uses executes rather than executesPlayer.
            if (plugin.getChatManager().isChatMuted()) {
                plugin.getChatManager().setChatMuted(false);
                sender.sendMessage(MiniMessageUtil.deserialize("Global chat has been un-muted."));
                return;
            }
            plugin.getChatManager().setChatMuted(true);
            sender.sendMessage(MiniMessageUtil.deserialize("Global chat has been muted."));
        });
    }

}
