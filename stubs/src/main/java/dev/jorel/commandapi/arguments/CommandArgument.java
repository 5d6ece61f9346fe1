// Part of the stand-in for CommandAPI (see README).
package dev.jorel.commandapi.arguments;

import dev.jorel.commandapi.wrappers.CommandResult;

public class CommandArgument extends Argument<CommandResult> {

    public CommandArgument(String nodeName) {
        super(nodeName, Kind.COMMAND);
    }
}
