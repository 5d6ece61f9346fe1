// Part of the stand-in for CommandAPI (see README).
package dev.jorel.commandapi.arguments;

import org.bukkit.Location;

public class LocationArgument extends Argument<Location> {

    public LocationArgument(String nodeName) {
        super(nodeName, Kind.LOCATION);
    }
}
