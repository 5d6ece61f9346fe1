// Part of the stand-in for CommandAPI (see README).
package dev.jorel.commandapi.arguments;

import org.bukkit.entity.Player;

public class PlayerArgument extends Argument<Player> {

    public PlayerArgument(String nodeName) {
        super(nodeName, Kind.PLAYER);
    }
}
