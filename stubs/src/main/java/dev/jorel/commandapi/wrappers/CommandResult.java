// Part of the stand-in for CommandAPI (see README).
package dev.jorel.commandapi.wrappers;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/** A whole command line: the command found in the command map and the words after its name. */
public record CommandResult(Command command, String[] args) {

    public boolean execute(CommandSender sender) {
        return command.execute(sender, command.getName(), args);
    }
}
