/*
 * Sets the velocity vector of a player to the given x, y and z values, acting on an optional
 * target or otherwise on the sender. The console must name a target. A confirmation is sent to the
 * sender only when the trailing "-s" flag is given.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.DoubleArgument;
import dev.jorel.commandapi.arguments.PlayerArgument;
import dev.jorel.commandapi.arguments.StringArgument;
import dev.jorel.commandapi.executors.CommandArguments;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class VelocityCommand extends ToggleableCommand {

    public VelocityCommand(BookshelfPlugin plugin) {
        super(plugin, "velocity", "utility");

        this.permission("lodestone.bookshelf.commands.utility.velocity");
        this.arguments(new DoubleArgument("x"));
        this.arguments(new DoubleArgument("y"));
        this.arguments(new DoubleArgument("z"));
        this.optionalArguments(new PlayerArgument("target"));
        this.optionalArguments(new StringArgument("-s"));

        this.executes(this::executeCommand);
    }

    public void executeCommand(CommandSender sender, CommandArguments args) {
        // The three components are required. If any of them is not a double, the command stops
        // silently.
        if (!(args.get(0) instanceof Double x && args.get(1) instanceof Double y && args.get(2) instanceof Double z)) return;

        // Index 3 is the optional target. When it is absent, the sender is used below.
        Player target = (args.get(3) instanceof Player t ? t : null);

        if (target == null) {
            if (sender instanceof Player player) {
                target = player;
            } else {
                sender.sendMessage(MiniMessageUtil.deserialize("<red>A player is required to run this command"));
                return;
            }
        }

        // This replaces the player's current motion rather than adding to it. For example, 0, 1, 0
        // sends the player straight up.
        target.setVelocity(new Vector(x, y, z));

        // The flag has effect only when the text is literally "-s", in any case.
        if (args.get("-s") instanceof String s && s.equalsIgnoreCase("-s"))
            sender.sendMessage(MiniMessageUtil.deserialize("Set %s's velocity to %s, %s, %s", target.getName(), x, y, z));
    }
}
