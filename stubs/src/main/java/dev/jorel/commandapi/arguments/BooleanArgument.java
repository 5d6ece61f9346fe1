// Part of the stand-in for CommandAPI (see README).
package dev.jorel.commandapi.arguments;

public class BooleanArgument extends Argument<Boolean> {

    public BooleanArgument(String nodeName) {
        super(nodeName, Kind.BOOLEAN);
    }
}
