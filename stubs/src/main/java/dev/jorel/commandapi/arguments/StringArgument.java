// Part of the stand-in for CommandAPI (see README).
package dev.jorel.commandapi.arguments;

public class StringArgument extends Argument<String> {

    public StringArgument(String nodeName) {
        super(nodeName, Kind.WORD);
    }
}
