/*
 * Adds a gravity command whose reset, set and get subcommands write or read the GENERIC_GRAVITY
 * attribute through AttributeCompat. reset and set apply to each player from a many-players
 * selector and send one confirmation per player. get reports a single player's value.
 */
package to.lodestone.bookshelf.command.impl.essentials.attributes;

import dev.jorel.commandapi.arguments.DoubleArgument;
import dev.jorel.commandapi.arguments.EntitySelectorArgument;
import dev.jorel.commandapi.arguments.PlayerArgument;

import java.util.List;

import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.command.Command;
import to.lodestone.bookshelfapi.api.compat.AttributeCompat;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class GravityCommand extends ToggleableCommand {
    public GravityCommand(BookshelfPlugin plugin) {
        super(plugin, "gravity", "attributes");
        permission("lodestone.bookshelf.commands.attributes.gravity");
        subCommand(new Command("reset")
            .arguments(new EntitySelectorArgument.ManyPlayers("targets"))
        .executes(((sender, args) -> {
            List<Player> targets = (List<Player>) args.get("targets");
            if (targets != null && !targets.isEmpty()) {
                for (Player target : targets) {
                    // 0.08 is both written and echoed in the message, so the two must change
                    // together.
                    AttributeCompat.setAttribute(target, "GENERIC_GRAVITY", 0.08);
                    sender.sendMessage(MiniMessageUtil.deserialize("Reset " + target.getName() + "'s gravity to 0.08"));
                }
            } else sender.sendMessage(MiniMessageUtil.deserialize("<red>No targets found"));
        })));

        subCommand(new Command("set")
            .arguments(new EntitySelectorArgument.ManyPlayers("targets"))
            .arguments(new DoubleArgument("gravity", 0, 16))
        .executes(((sender, args) -> {
            List<Player> targets = (List<Player>) args.get("targets");
            if (targets != null && !targets.isEmpty()) {
                // Index 1 is the gravity value. If it is not a Double, nothing is applied and no
                // reply is sent.
                if (args.get(1) instanceof Double value) {
                    for (Player target : targets) {
                        AttributeCompat.setAttribute(target, "GENERIC_GRAVITY", value);
                        sender.sendMessage(MiniMessageUtil.deserialize("Set " + target.getName() + "'s new gravity to " + value));
                    }
                }
            } else sender.sendMessage(MiniMessageUtil.deserialize("<red>No targets found"));
        })));
        
        subCommand(new Command("get")
            .arguments(new PlayerArgument("target"))
        .executesPlayer(((sender, args) -> {
            if (args.get(0) instanceof Player target) {
                sender.sendMessage(MiniMessageUtil.deserialize(target.getName() + "'s gravity is " + AttributeCompat.getAttribute(target, "GENERIC_GRAVITY")));
            }
        })));
    }
}
