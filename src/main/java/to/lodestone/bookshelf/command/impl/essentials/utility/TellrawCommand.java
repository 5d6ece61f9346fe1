/*
 * Sends MiniMessage-formatted text to every player matched by a selector. The sender only picks
 * the recipients and need not be one of them.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.EntitySelectorArgument;
import dev.jorel.commandapi.arguments.GreedyStringArgument;
import dev.jorel.commandapi.executors.CommandArguments;

import java.util.List;

import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class TellrawCommand extends ToggleableCommand {

    private final BookshelfPlugin plugin;

    public TellrawCommand(BookshelfPlugin plugin) {
        super(plugin, "tellraw", "utility");

        permission("lodestone.bookshelf.commands.utility.tellraw");

        arguments(new EntitySelectorArgument.ManyPlayers("target"), new GreedyStringArgument("text"));

        executesPlayer(this::executeCommand);

        this.plugin = plugin;
    }

    public void executeCommand(Player player, CommandArguments args) {
        // The many-players selector yields a list, so each element is cast to Player. A value of
        // any other type ends the command without any message.
        if (args.get(0) instanceof List<?> players) {
            if (args.get(1) instanceof String text) {
                // The text is deserialized once per recipient, so "<red>Hello" arrives in red for
                // each matched player.
                players.forEach(p -> ((Player) p).sendMessage(MiniMessageUtil.deserialize(text)));
            }
        }
    }

}
