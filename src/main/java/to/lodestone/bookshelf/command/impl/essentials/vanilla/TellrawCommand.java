/*
 * Registers a player-run tellraw command that sends one formatted message to a set of selected
 * players. Text wrapped in braces or brackets is parsed as JSON chat components through the json
 * helper, and any other text is parsed as MiniMessage. A null result stops the command with an
 * error to the caller; otherwise every target receives the same component.
 */
package to.lodestone.bookshelf.command.impl.essentials.vanilla;

import dev.jorel.commandapi.arguments.EntitySelectorArgument;
import dev.jorel.commandapi.arguments.GreedyStringArgument;
import dev.jorel.commandapi.executors.CommandArguments;

import com.google.gson.JsonParseException;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.json.JSONComponentSerializer;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.Nullable;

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
        // Both arguments are matched by position and type; if either fails to match, the command
        // does nothing.
        if (args.get(0) instanceof List<?> players && args.get(1) instanceof String text) {
            // Malformed JSON gives null (see json), so bad JSON is reported below instead of
            // throwing.
            @Nullable Component componentToSend = (text.startsWith("{") && text.endsWith("}")) || text.startsWith("[") && text.endsWith("]") ? json(text) : MiniMessageUtil.deserialize(text);
            if (componentToSend == null) {
                player.sendMessage(MiniMessageUtil.deserialize("<red>Invalid JSON or MiniMessage"));
                return;
            }
            players.forEach(p -> ((Player) p).sendMessage(componentToSend));
        }
    }


    /** deserializeOrNull gives null only for null input; malformed JSON throws, so it is caught here. */
    private static @Nullable Component json(String text) {
        try {
            return JSONComponentSerializer.json().deserialize(text);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
