/*
 * Teleports the player who runs it to the spawn location of a chosen world, or of their current
 * world when no world is given, then confirms with the world name. Non-player senders are refused
 * because there is no one to move.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.WorldArgument;
import dev.jorel.commandapi.executors.CommandArguments;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class SpawnCommand extends ToggleableCommand {
    private final BookshelfPlugin plugin;

    public SpawnCommand(BookshelfPlugin plugin) {
        super(plugin, "spawn", "utility");

        this.permission("lodestone.bookshelf.commands.utility.spawn");
        this.optionalArguments(new WorldArgument("world"));

        this.executes(this::executeCommand);

        this.plugin = plugin;
    }

    public void executeCommand(CommandSender sender, CommandArguments args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
            return;
        }

        World world;

        // Without the optional world argument, the player's own world is used.
        if (args.get(0) instanceof World chosen)
            world = chosen;
        else
            world = player.getWorld();

        // getSpawnLocation gives the world's spawn point, not the player's own respawn point.
        player.teleport(world.getSpawnLocation());
        player.sendMessage(MiniMessageUtil.deserialize("You have been teleported to the spawn of %s", world.getName()));
    }
}
