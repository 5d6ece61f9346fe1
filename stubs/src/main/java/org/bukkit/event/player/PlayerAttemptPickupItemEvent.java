// Part of the stand-in for Paper (see README).
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class PlayerAttemptPickupItemEvent extends Event implements Cancellable {

    /**
     * Only the player; Paper's event also gives the item.
     */
    private final Player player;
    private boolean cancelled;

    public PlayerAttemptPickupItemEvent(Player player) {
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
