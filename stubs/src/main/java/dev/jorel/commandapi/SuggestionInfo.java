// Part of the stand-in for CommandAPI (see README).
package dev.jorel.commandapi;

import org.bukkit.command.CommandSender;

public record SuggestionInfo(CommandSender sender) {
}
