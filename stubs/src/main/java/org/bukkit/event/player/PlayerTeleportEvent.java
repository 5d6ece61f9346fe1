// Part of the stand-in for Paper (see README).
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit's, not cancellable and carries no destination.
 */
public class PlayerTeleportEvent extends Event {

    private final Player player;
    private final Location from;

    public PlayerTeleportEvent(Player player, Location from) {
        this.player = player;
        this.from = from;
    }

    public Player getPlayer() {
        return player;
    }

    public Location getFrom() {
        return from;
    }
}
