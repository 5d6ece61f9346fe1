/*
 * Reports a player's network latency in milliseconds, either for a named player or for the caller
 * when no name is given; console senders must name someone.
 */
package to.lodestone.bookshelf.command.impl.lodestone;

import dev.jorel.commandapi.arguments.PlayerArgument;

import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class PingCommand extends ToggleableCommand {

    public PingCommand(BookshelfPlugin plugin) {
        super(plugin, "ping", "lodestone");

        permission("lodestone.bookshelf.commands.lodestone.ping");
        optionalArguments(new PlayerArgument("player"));

        executes((sender, args) -> {
            // The pattern match also covers a left-out argument, because a missing optional value
            // is null and null is never a Player.
            if (args.get("player") instanceof Player target) {
                sender.sendMessage(MiniMessageUtil.deserialize("%s's ping is %sms", target.getName(), target.getPing()));
            } else if (sender instanceof Player player) {
                player.sendMessage(MiniMessageUtil.deserialize("Your ping is %sms", player.getPing()));
            } else {
                sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
            }
        });
    }

}
