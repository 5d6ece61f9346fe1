// Part of the stand-in for Paper (see README).
package io.papermc.paper.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** A player's chat message, before it is sent to everyone. */
public class AsyncChatEvent extends Event implements Cancellable {

    private final Player player;
    private boolean cancelled;

    public AsyncChatEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
