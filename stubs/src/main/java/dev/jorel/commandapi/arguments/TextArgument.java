// Part of the stand-in for CommandAPI (see README).
package dev.jorel.commandapi.arguments;

public class TextArgument extends Argument<String> {

    public TextArgument(String nodeName) {
        super(nodeName, Kind.TEXT);
    }
}
