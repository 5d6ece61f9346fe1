/*
 * Moves the sending player to one entity chosen by a selector and confirms with the entity's name.
 */
package to.lodestone.bookshelf.command.impl.essentials.teleport;

import dev.jorel.commandapi.arguments.EntitySelectorArgument;
import dev.jorel.commandapi.executors.CommandArguments;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class TeleportToCommand extends ToggleableCommand {

    private final BookshelfPlugin plugin;

    public TeleportToCommand(BookshelfPlugin plugin) {
        super(plugin, "teleportto");

        aliases("tpto");
        permission("lodestone.bookshelf.commands.teleport.teleportto");

        arguments(new EntitySelectorArgument.OneEntity("target"));
        executesPlayer(this::executeCommand);

        this.plugin = plugin;
    }

    public void executeCommand(Player player, CommandArguments args) {
        // The argument accepts exactly one entity, so the value is read directly rather than as a
        // collection.
        Entity target = (Entity) args.get("target");

        // With no resolved target the command returns without teleporting or sending a message.
        if (target == null) {
            return;
        }

        // The sender lands at the target's current location, and the target itself does not move.
        player.teleport(target);
        player.sendMessage(MiniMessageUtil.deserialize("Teleported to %s.", target.getName()));
    }

}
