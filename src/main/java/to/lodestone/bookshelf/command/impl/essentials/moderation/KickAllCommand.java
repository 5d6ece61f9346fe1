/*
 * Kicks every online player who is neither an operator nor a holder of the kickall permission,
 * then tells the sender how many players were removed.
 */
package to.lodestone.bookshelf.command.impl.essentials.moderation;

import dev.jorel.commandapi.arguments.GreedyStringArgument;

import java.util.concurrent.atomic.AtomicInteger;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class KickAllCommand extends ToggleableCommand {

    public KickAllCommand(BookshelfPlugin plugin) {
        super(plugin, "kickall", "moderation");

        permission("lodestone.bookshelf.commands.moderation.kickall");

        optionalArguments(
                new GreedyStringArgument("reason")
        );

        executes((sender, args) -> {
            // The optional reason is read by position. When it is left out, the argument is not a
            // String and the default text is used instead. The reason is parsed as MiniMessage, so
            // any tags in it become formatting.
            String reason = args.get(0) instanceof String s ? s : "Kicked by an operator";

            AtomicInteger c = new AtomicInteger();
            plugin.getServer().getOnlinePlayers().forEach(p -> {
                // Skipping holders of this same permission keeps the sender, and any other staff
                // allowed to run it, online.
                if (p.isOp() || p.hasPermission("lodestone.bookshelf.commands.moderation.kickall")) return;
                p.kick(MiniMessageUtil.deserialize(reason));
                c.getAndIncrement();
            });

            sender.sendMessage(MiniMessageUtil.deserialize("Kicked %s players", c.get()));
        });
    }

}
