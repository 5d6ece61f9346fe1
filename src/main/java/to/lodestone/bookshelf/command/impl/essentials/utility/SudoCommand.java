/*
 * Runs a parsed command as another player and reports success to the sender. Both the target
 * player and the command are required arguments and are read by position.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.CommandArgument;
import dev.jorel.commandapi.arguments.PlayerArgument;
import dev.jorel.commandapi.executors.CommandArguments;
import dev.jorel.commandapi.wrappers.CommandResult;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;

import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class SudoCommand extends ToggleableCommand {
    private final BookshelfPlugin plugin;

    public SudoCommand(BookshelfPlugin plugin) {
        super(plugin, "sudo", "utility");

        this.permission("lodestone.bookshelf.commands.utility.sudo");
        this.arguments(new PlayerArgument("target"));
        this.arguments(new CommandArgument("command"));

        this.executes(this::executeCommand);

        this.plugin = plugin;
    }

    public void executeCommand(CommandSender sender, CommandArguments args) {
        // If either argument is not of the expected type, the command stops without sending any
        // message.
        if (!(args.get(0) instanceof Player target && args.get(1) instanceof CommandResult cmd)) return;

        // The command is executed with the target as its sender.
        cmd.execute(target);

        // The confirmation is sent once execute returns and does not depend on what the executed
        // command did.
        sender.sendMessage(MiniMessageUtil.deserialize("Successfully executed command as %s", target.getName()));
    }
}
