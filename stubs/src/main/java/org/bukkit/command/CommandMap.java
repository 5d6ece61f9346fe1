// Part of the stand-in for Paper (see README).
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

public class CommandMap {

    private final Map<String, Command> knownCommands = new HashMap<>();

    /** Registers the command under its name, its aliases and "prefix:name"; a later one replaces an earlier one. */
    public boolean register(String fallbackPrefix, Command command) {
        String name = command.getName().toLowerCase(Locale.ROOT);
        knownCommands.put(fallbackPrefix.toLowerCase(Locale.ROOT) + ":" + name, command);
        knownCommands.put(name, command);
        command.getAliases().forEach(alias -> knownCommands.put(alias.toLowerCase(Locale.ROOT), command));
        return true;
    }

    public Command getCommand(String name) {
        return knownCommands.get(name.toLowerCase(Locale.ROOT));
    }

    public Map<String, Command> getKnownCommands() {
        return knownCommands;
    }

    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = getCommand(words[0]);
        if (command == null) {
            sender.sendMessage(Component.text("Unknown command: " + words[0], NamedTextColor.RED));
            return false;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    /** The suggestions for the last word of the line: command names, or what the command offers. */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        int space = commandLine.indexOf(' ');
        if (space < 0) {
            String start = commandLine.toLowerCase(Locale.ROOT);
            return knownCommands.keySet().stream().filter(name -> name.startsWith(start)).sorted().toList();
        }
        String label = commandLine.substring(0, space);
        Command command = getCommand(label);
        return command == null ? List.of() : command.tabComplete(sender, label, commandLine.substring(space + 1).split(" ", -1));
    }
}
