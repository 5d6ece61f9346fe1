/*
 * Lets a player pull the entities matched by a selector to their own location. It then reports
 * either the single entity's name or the number of entities moved.
 */
package to.lodestone.bookshelf.command.impl.essentials.teleport;

import dev.jorel.commandapi.arguments.EntitySelectorArgument;
import dev.jorel.commandapi.executors.CommandArguments;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class TeleportHereCommand extends ToggleableCommand {

    private final BookshelfPlugin plugin;

    public TeleportHereCommand(BookshelfPlugin plugin) {
        super(plugin, "teleporthere");

        aliases("tphere");
        permission("lodestone.bookshelf.commands.teleport.teleporthere");

        arguments(new EntitySelectorArgument.ManyEntities("targets"));
        executesPlayer(this::executeCommand);

        this.plugin = plugin;
    }

    public void executeCommand(Player player, CommandArguments args) {
        // A null result means the argument was not resolved, and the command ends without any
        // message.
        Collection<Entity> entities = (Collection<Entity>) args.get("targets");
        if (entities == null) return;

        // The copy lets the first entity be read by index when exactly one entity was moved.
        List<Entity> entitiesList = new ArrayList<>(entities);
        if (entities.size() == 0) {
            player.sendMessage(MiniMessageUtil.deserialize("<red>There are no available targets to teleport."));
            return;
        }

        // The counter is updated inside the lambda, where a plain local int could not be
        // reassigned. It ends equal to the collection size.
        AtomicInteger i = new AtomicInteger();
        entities.forEach((entity) -> {
            entity.teleport(player);
            i.getAndIncrement();
        });

        // A selector matching one zombie names it, while a selector matching four entities reports
        // "Teleported 4 entities".
        if (i.get() == 1) {
            player.sendMessage(MiniMessageUtil.deserialize("Teleported %s to %s.", entitiesList.get(0).getName(), player.getName()));
        } else {
            player.sendMessage(MiniMessageUtil.deserialize("Teleported %s entities to %s.", entities.size(), player.getName()));
        }
    }

}
