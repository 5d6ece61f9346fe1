/*
 * Teleports every entity matched by a selector to the sending player. The reply gives either the
 * single entity's name or the number of entities moved.
 */
package to.lodestone.bookshelf.command.impl.essentials.moderation;

import dev.jorel.commandapi.arguments.EntitySelectorArgument;
import dev.jorel.commandapi.executors.CommandArguments;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class TeleportHereCommand extends ToggleableCommand {

    private final BookshelfPlugin plugin;

    public TeleportHereCommand(BookshelfPlugin plugin) {
        super(plugin, "teleporthere", "moderation");

        aliases("tphere");
        permission("lodestone.bookshelf.commands.moderation.teleporthere");

        arguments(
                new EntitySelectorArgument.ManyEntities("targets")
        );

        executes(this::executeCommand);

        this.plugin = plugin;
    }

    public void executeCommand(CommandSender sender, CommandArguments args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
            return;
        }

        Collection<Entity> entities = (Collection<Entity>) args.get("targets");
        // A null argument ends the command with no reply.
        if (entities == null) return;

        // The copy into a List exists only so the first entity can be read by index when a lone
        // target is named.
        List<Entity> entitiesList = new ArrayList<>(entities);

        // A selector that matches nothing, such as @e[type=cow] with no cows present, gives an
        // empty collection. That case is answered here, before any teleport.
        if (entities.size() == 0) {
            player.sendMessage(MiniMessageUtil.deserialize("<red>There are no available targets to teleport."));
            return;
        }

        AtomicInteger i = new AtomicInteger();

        entities.forEach(entity -> {
            entity.teleport(player);
            i.getAndIncrement();
        });

        // The counter ends equal to the collection size. One match gives "Teleported <name> to
        // <sender>", and three give "Teleported 3 entities to <sender>".
        if (i.get() == 1) {
            player.sendMessage(MiniMessageUtil.deserialize("Teleported %s to %s.", entitiesList.get(0).getName(), player.getName()));
            return;
        }

        player.sendMessage(MiniMessageUtil.deserialize("Teleported %s entities to %s.", entities.size(), player.getName()));
    }

}
