// Part of the stand-in for CommandAPI (see README).
package dev.jorel.commandapi.arguments;

public class IntegerArgument extends Argument<Integer> {

    public IntegerArgument(String nodeName) {
        this(nodeName, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public IntegerArgument(String nodeName, int min) {
        this(nodeName, min, Integer.MAX_VALUE);
    }

    public IntegerArgument(String nodeName, int min, int max) {
        super(nodeName, Kind.INTEGER, min, max);
    }
}
