// Part of the stand-in for CommandAPI (see README).
package dev.jorel.commandapi.arguments;

import org.bukkit.World;

public class WorldArgument extends Argument<World> {

    public WorldArgument(String nodeName) {
        super(nodeName, Kind.WORLD);
    }
}
