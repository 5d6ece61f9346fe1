// Part of the stand-in for CommandAPI (see README).
package dev.jorel.commandapi.arguments;

public class GreedyStringArgument extends Argument<String> {

    public GreedyStringArgument(String nodeName) {
        super(nodeName, Kind.GREEDY);
    }
}
