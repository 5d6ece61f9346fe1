/*
 * Broadcasts a line typed by staff to everyone on the server, with the announcement prefix in
 * front of it. The prefix is read from the plugin config each time the command runs, so a config
 * change takes effect without rebuilding the command.
 */
package to.lodestone.bookshelf.command.impl.essentials.moderation;

import dev.jorel.commandapi.arguments.GreedyStringArgument;

import org.bukkit.Bukkit;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class AnnounceCommand extends ToggleableCommand {

    public AnnounceCommand(BookshelfPlugin plugin) {
        super(plugin, "announce", "moderation");

        permission("lodestone.bookshelf.commands.moderation.announce");
        aliases("broadcast");

        arguments(
                new GreedyStringArgument("message")
        );

        executes((sender, args) -> {
            String message = (String) args.get("message");
            if (message == null) {
                sender.sendMessage(MiniMessageUtil.deserialize("<red>Please supply a message"));
                return;
            }

            // The <reset> tag between the prefix and the message stops the prefix's colours and
            // decorations from bleeding into the typed text.
            Bukkit.broadcast(MiniMessageUtil.deserialize("%s<reset>%s", plugin.config().getString("config.prefixes.announcement"), message));
        });
    }

}
