// Part of the stand-in for CommandAPI (see README).
package dev.jorel.commandapi;

import dev.jorel.commandapi.arguments.Argument;
import dev.jorel.commandapi.executors.CommandArguments;
import dev.jorel.commandapi.executors.CommandExecutor;
import dev.jorel.commandapi.executors.PlayerCommandExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** A command (or sub-command) tree; register() puts it into the server's command map as a Bukkit Command. */
public class CommandAPICommand {

    private final String name;
    private final List<Argument<?>> arguments = new ArrayList<>();
    private final List<Argument<?>> optionalArguments = new ArrayList<>();
    private final List<CommandAPICommand> subcommands = new ArrayList<>();
    private List<String> aliases = new ArrayList<>();
    private String permission;
    private CommandExecutor executor;
    private PlayerCommandExecutor playerExecutor;

    public CommandAPICommand(String name) {
        this.name = name;
    }

    public CommandAPICommand withArguments(Argument<?>... arguments) {
        this.arguments.addAll(Arrays.asList(arguments));
        return this;
    }

    public CommandAPICommand withOptionalArguments(Argument<?>... arguments) {
        this.optionalArguments.addAll(Arrays.asList(arguments));
        return this;
    }

    public CommandAPICommand withPermission(String permission) {
        this.permission = permission;
        return this;
    }

    public CommandAPICommand withAliases(String... aliases) {
        this.aliases = new ArrayList<>(Arrays.asList(aliases));
        return this;
    }

    public CommandAPICommand withSubcommand(CommandAPICommand subcommand) {
        this.subcommands.add(subcommand);
        return this;
    }

    public CommandAPICommand executes(CommandExecutor executor) {
        this.executor = executor;
        return this;
    }

    public CommandAPICommand executesPlayer(PlayerCommandExecutor executor) {
        this.playerExecutor = executor;
        return this;
    }

    public void register() {
        Command command = new Command(name) {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                CommandAPICommand.this.run(sender, String.join(" ", args));
                return true;
            }

            @Override
            public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
                return CommandAPICommand.this.suggest(sender, args);
            }
        };
        command.setAliases(aliases);
        // Registers an ordinary Bukkit command under the minecraft prefix in this stub, so this
        // class does the parsing and tab completion, unlike CommandAPI, which builds a Brigadier
        // command tree.
        Bukkit.getServer().getCommandMap().register("minecraft", command);
    }

    private boolean permitted(CommandSender sender) {
        return permission == null || sender.hasPermission(permission);
    }

    private void run(CommandSender sender, String line) {
        // A sender without the permission gets this message in this stub. In CommandAPI the
        // permission is a Brigadier requirement, so the command is hidden from that sender and
        // cannot be run.
        if (!permitted(sender)) {
            send(sender, "<red>You do not have permission to use this command");
            return;
        }
        String first = line.trim().split(" ")[0];
        for (CommandAPICommand subcommand : subcommands) {
            // Subcommand names match in any case here, while Brigadier literals under CommandAPI
            // match case-sensitively.
            if (subcommand.name.equalsIgnoreCase(first)) {
                subcommand.run(sender, line.trim().substring(first.length()));
                return;
            }
        }
        CommandArguments args;
        try {
            args = Argument.parse(sender, line, arguments, optionalArguments);
        } catch (IllegalArgumentException e) {
            send(sender, e.getMessage());
            return;
        }
        try {
            if (playerExecutor != null && sender instanceof Player player) {
                playerExecutor.run(player, args);
            } else if (executor != null) {
                executor.run(sender, args);
            } else if (playerExecutor != null) {
                send(sender, "<red>This command can only be run by a player");
            } else {
                send(sender, "<red>Incomplete command, expected one of: "
                        + String.join(", ", subcommands.stream().map(subcommand -> subcommand.name).toList()));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(sender, "<red>An unexpected error occurred trying to execute that command");
        }
    }

    private List<String> suggest(CommandSender sender, String[] words) {
        List<String> out = new ArrayList<>();
        if (!permitted(sender) || words.length == 0) return out;
        for (CommandAPICommand subcommand : subcommands) {
            if (words.length > 1 && subcommand.name.equalsIgnoreCase(words[0])) {
                return subcommand.suggest(sender, Arrays.copyOfRange(words, 1, words.length));
            }
            if (words.length == 1 && subcommand.permitted(sender)) out.add(subcommand.name);
        }
        out.addAll(Argument.suggest(sender, words, arguments, optionalArguments));
        String last = words[words.length - 1].toLowerCase(Locale.ROOT);
        out.removeIf(suggestion -> !suggestion.toLowerCase(Locale.ROOT).startsWith(last));
        return out;
    }

    private static void send(CommandSender sender, String message) {
        sender.sendMessage(MiniMessage.miniMessage().deserialize(message));
    }
}
