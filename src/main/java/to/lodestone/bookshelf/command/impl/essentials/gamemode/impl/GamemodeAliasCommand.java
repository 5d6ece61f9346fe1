/*
 * Registers "gm" as a short form of the game mode command: a required mode word with suggestions
 * plus an optional player selector, both processed by the inherited executeCommand.
 */
package to.lodestone.bookshelf.command.impl.essentials.gamemode.impl;

import dev.jorel.commandapi.arguments.ArgumentSuggestions;
import dev.jorel.commandapi.arguments.EntitySelectorArgument;
import dev.jorel.commandapi.arguments.StringArgument;

import java.util.Comparator;
import java.util.stream.Stream;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.impl.essentials.gamemode.AbstractGamemodeCommand;

public class GamemodeAliasCommand extends AbstractGamemodeCommand {

    public GamemodeAliasCommand(BookshelfPlugin plugin) {
        super(plugin, "gm");

        this.permission("lodestone.bookshelf.commands.gamemode.gm");

        // Reverse ordering lists the suggestions as survival, spectator, creative, adventure;
        // suggestions do not restrict input, so any word is accepted here and validated later by
        // setGamemode.
        this.arguments(
                new StringArgument("type").replaceSuggestions(ArgumentSuggestions.strings(info ->
                        Stream.of("survival", "adventure", "creative", "spectator").sorted(Comparator.reverseOrder()).toArray(String[]::new)
                ))
        );
        this.optionalArguments(new EntitySelectorArgument.ManyPlayers("targets"));
        // executesPlayer means only player senders reach executeCommand through this command.
        this.executesPlayer(this::executeCommand);
    }

}
