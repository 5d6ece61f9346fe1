// Part of the stand-in for Paper (see README).
package org.bukkit.event.player;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Declares no handler list, unlike Bukkit, where every concrete event must.
 */
public class PlayerJoinEvent extends Event {

    private final Player player;
    private Component joinMessage;

    public PlayerJoinEvent(Player player, Component joinMessage) {
        this.player = player;
        this.joinMessage = joinMessage;
    }

    public Player getPlayer() {
        return player;
    }

    public Component joinMessage() {
        return joinMessage;
    }

    public void joinMessage(Component joinMessage) {
        this.joinMessage = joinMessage;
    }
}
