/*
 * Wraps a CommandAPICommand so commands can be declared with chained calls. Each method forwards
 * to the wrapped builder and returns this. subCommand nests another wrapper's builder, and
 * register hands the finished tree to CommandAPI.
 */
package to.lodestone.bookshelfapi.api.command;

import dev.jorel.commandapi.CommandAPICommand;
import dev.jorel.commandapi.arguments.Argument;
import dev.jorel.commandapi.executors.CommandExecutor;
import dev.jorel.commandapi.executors.PlayerCommandExecutor;

/**
 * Builds a CommandAPI command; every setter returns this command for chaining.
 */
public class Command {

    protected final String name;
    /**
     * Protected so subclasses use the same builder; subCommand reads another wrapper's field
     * directly.
     */
    protected final CommandAPICommand command;

    public Command(String name) {
        this.name = name;
        this.command = new CommandAPICommand(name);
    }

    public Command permission(String permission) {
        command.withPermission(permission);
        return this;
    }

    public Command aliases(String... aliases) {
        command.withAliases(aliases);
        return this;
    }

    public Command arguments(Argument<?>... arguments) {
        command.withArguments(arguments);
        return this;
    }

    /**
     * An optional argument that is left out reads as null from args.get, which the command
     * handlers here test for.
     */
    public Command optionalArguments(Argument<?>... arguments) {
        command.withOptionalArguments(arguments);
        return this;
    }

    public Command executes(CommandExecutor executor) {
        command.executes(executor);
        return this;
    }

    public Command executesPlayer(PlayerCommandExecutor executor) {
        command.executesPlayer(executor);
        return this;
    }

    /**
     * Only the outer command is registered; the nested command is reached through it.
     */
    public Command subCommand(Command subCommand) {
        command.withSubcommand(subCommand.command);
        return this;
    }

    /**
     * Call this after all arguments, executors and subcommands are added, because registration
     * builds the command from the builder as it stands at that moment.
     */
    public void register() {
        command.register();
    }
}
