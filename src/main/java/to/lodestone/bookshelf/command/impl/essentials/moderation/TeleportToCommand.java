/*
 * Teleports the sending player to the single entity picked by a selector and names that entity in
 * the reply.
 */
package to.lodestone.bookshelf.command.impl.essentials.moderation;

import dev.jorel.commandapi.arguments.EntitySelectorArgument;
import dev.jorel.commandapi.executors.CommandArguments;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class TeleportToCommand extends ToggleableCommand {

    private final BookshelfPlugin plugin;

    public TeleportToCommand(BookshelfPlugin plugin) {
        super(plugin, "teleportto", "moderation");

        aliases("tpto");
        permission("lodestone.bookshelf.commands.moderation.teleportto");

        arguments(
                new EntitySelectorArgument.OneEntity("target")
        );

        executes(this::executeCommand);

        this.plugin = plugin;
    }

    public void executeCommand(CommandSender sender, CommandArguments args) {
        // The player check comes first because only a Player sender can be moved here; console
        // senders get an error.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
            return;
        }

        // The OneEntity selector yields a single Entity. A null value returns without any reply.
        Entity target = (Entity) args.get("target");
        if (target == null) return;

        // The player lands at the target's current location, including its facing, and the target
        // does not move.
        player.teleport(target);
        player.sendMessage(MiniMessageUtil.deserialize("Teleported to %s.", target.getName()));
    }

}
