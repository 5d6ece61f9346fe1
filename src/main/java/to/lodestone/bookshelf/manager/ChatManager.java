/*
 * Mutes all player chat while a flag is set. The chat listener cancels each message and tells its
 * sender, and setChatMuted changes the flag.
 */
package to.lodestone.bookshelf.manager;

import io.papermc.paper.event.player.AsyncChatEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelfapi.api.manager.IChatManager;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

/**
 * Global chat mute. The state is kept in memory only, so chat is open again after a restart.
 */
public class ChatManager implements IChatManager, Listener {

    /**
     * Read by the chat handler, which Paper calls off the main thread, and written through
     * setChatMuted.
     */
    private boolean chatMuted;

    public ChatManager(BookshelfPlugin plugin) {
    }

    @EventHandler
    public void on(AsyncChatEvent event) {
        if (chatMuted) {
            // Cancelling stops the message for every recipient; only the sender gets the notice.
            event.setCancelled(true);
            event.getPlayer().sendMessage(MiniMessageUtil.deserialize("<red>Global chat is currently muted"));
        }
    }

    @Override
    public boolean isChatMuted() {
        return chatMuted;
    }

    @Override
    public void setChatMuted(boolean muted) {
        this.chatMuted = muted;
    }
}
