// Part of the stand-in for CommandAPI (see README).
package dev.jorel.commandapi.arguments;

public class LiteralArgument extends Argument<String> {

    public LiteralArgument(String literal) {
        super(literal, Kind.LITERAL);
    }
}
