/*
 * Registers the full "gamemode" command: a required mode word with suggestions and an optional
 * player selector, both handed to the inherited executeCommand for target resolution and mode
 * switching.
 */
package to.lodestone.bookshelf.command.impl.essentials.gamemode.impl;

import dev.jorel.commandapi.arguments.ArgumentSuggestions;
import dev.jorel.commandapi.arguments.EntitySelectorArgument;
import dev.jorel.commandapi.arguments.StringArgument;

import java.util.Comparator;
import java.util.stream.Stream;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.impl.essentials.gamemode.AbstractGamemodeCommand;

public class GamemodeCommand extends AbstractGamemodeCommand {

    public GamemodeCommand(BookshelfPlugin plugin) {
        super(plugin, "gamemode");

        this.permission("lodestone.bookshelf.commands.gamemode.gamemode");

        // The four names are offered in reverse alphabetical order; typed numbers or aliases such
        // as "1" or "gmc" still pass through and are mapped by setGamemode.
        this.arguments(
                new StringArgument("type").replaceSuggestions(ArgumentSuggestions.strings(info ->
                        Stream.of("survival", "adventure", "creative", "spectator").sorted(Comparator.reverseOrder()).toArray(String[]::new)
                ))
        );
        this.optionalArguments(new EntitySelectorArgument.ManyPlayers("targets"));
        // Registering with executesPlayer restricts this command to player senders.
        this.executesPlayer(this::executeCommand);
    }

}
