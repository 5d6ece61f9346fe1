// Part of the stand-in for CommandAPI (see README).
package dev.jorel.commandapi.arguments;

import org.bukkit.OfflinePlayer;

public class OfflinePlayerArgument extends Argument<OfflinePlayer> {

    public OfflinePlayerArgument(String nodeName) {
        super(nodeName, Kind.OFFLINE_PLAYER);
    }
}
