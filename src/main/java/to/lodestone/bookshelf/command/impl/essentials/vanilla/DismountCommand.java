/*
 * Registers a toggleable dismount command that takes an entity selector and makes each selected
 * entity eject everything riding it. The handler reads the selection by its argument name, skips
 * entities that carry no passengers, and sends the sender one line for each entity that actually
 * had riders.
 */
package to.lodestone.bookshelf.command.impl.essentials.vanilla;

import dev.jorel.commandapi.arguments.EntitySelectorArgument;

import java.util.Collection;

import org.bukkit.entity.Entity;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class DismountCommand extends ToggleableCommand {

    private final BookshelfPlugin plugin;

    public DismountCommand(BookshelfPlugin plugin) {
        super(plugin, "dismount", "vanilla");

        permission("lodestone.bookshelf.commands.vanilla.dismount");

        arguments(new EntitySelectorArgument.ManyEntities("targets"));

        executes((sender, args) -> {
            Collection<Entity> entities = (Collection<Entity>) args.get("targets");
            // A missing selection ends the command with no message to the sender.
            if (entities == null) return;
            entities.forEach(e -> {
                // Entities without riders are passed over silently, so a selection holding only
                // such entities produces no output at all.
                if (e.getPassengers().size() > 0) {
                    // count before ejecting, the list is empty afterwards
                    int passengerCount = e.getPassengers().size();
                    e.eject();
                    sender.sendMessage(MiniMessageUtil.deserialize("%s stopped riding %s passengers.", e.getName(), passengerCount));
                }
            });
        });

        this.plugin = plugin;
    }


}
