/*
 * Adds a blockreach command with reset, set and get subcommands that write or read the
 * PLAYER_BLOCK_INTERACTION_RANGE attribute through AttributeCompat. reset and set act on every
 * player matched by a many-players selector and send the sender one message per player. get reads
 * one named player's value.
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

public class BlockReachCommand extends ToggleableCommand {
    public BlockReachCommand(BookshelfPlugin plugin) {
        // The name and category form the config keys commands.attributes.blockreach and
        // commands.blockreach, which ToggleableCommand checks.
        super(plugin, "blockreach", "attributes");
        permission("lodestone.bookshelf.commands.attributes.blockreach");
        // Reset writes 4.5, the game's default, to every selected player. The chat message
        // repeats that number, so change both together.
        subCommand(new Command("reset")
            .arguments(new EntitySelectorArgument.ManyPlayers("targets"))
        .executes(((sender, args) -> {
            List<Player> targets = (List<Player>) args.get("targets");
            // A null or empty selector result changes nothing and sends a single red message.
            if (targets != null && !targets.isEmpty()) {
                for (Player target : targets) {
                    AttributeCompat.setAttribute(target, "PLAYER_BLOCK_INTERACTION_RANGE", 4.5);
                    sender.sendMessage(MiniMessageUtil.deserialize("Reset " + target.getName() + "'s block reach to 4.5"));
                }
            } else sender.sendMessage(MiniMessageUtil.deserialize("<red>No targets found"));
        })));

        subCommand(new Command("set")
            .arguments(new EntitySelectorArgument.ManyPlayers("targets"))
            .arguments(new DoubleArgument("reach", 0))
        .executes(((sender, args) -> {
            List<Player> targets = (List<Player>) args.get("targets");
            if (targets != null && !targets.isEmpty()) {
                // Index 1 is the reach, the argument after targets. If it is not a Double, no
                // player is changed and no message is sent, not even the red one.
                if (args.get(1) instanceof Double value) {
                    for (Player target : targets) {
                        AttributeCompat.setAttribute(target, "PLAYER_BLOCK_INTERACTION_RANGE", value);
                        sender.sendMessage(MiniMessageUtil.deserialize("Set " + target.getName() + "'s new block reach to " + value));
                    }
                }
            } else sender.sendMessage(MiniMessageUtil.deserialize("<red>No targets found"));
        })));
        
        subCommand(new Command("get")
            .arguments(new PlayerArgument("target"))
        .executesPlayer(((sender, args) -> {
            if (args.get(0) instanceof Player target) {
                // Prints whatever AttributeCompat.getAttribute returns, concatenated as is with no
                // formatting.
                sender.sendMessage(MiniMessageUtil.deserialize(target.getName() + "'s block reach is " + AttributeCompat.getAttribute(target, "PLAYER_BLOCK_INTERACTION_RANGE")));
            }
        })));
    }
}
