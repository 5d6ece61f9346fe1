/*
 * Registers a toggleable ride command that makes every selected entity a passenger of one chosen
 * vehicle entity. Both selections are read by their argument names, so the registration order only
 * sets how the command is typed: riders first, then the vehicle.
 */
package to.lodestone.bookshelf.command.impl.essentials.vanilla;

import dev.jorel.commandapi.arguments.EntitySelectorArgument;

import java.util.Collection;

import org.bukkit.entity.Entity;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class MountCommand extends ToggleableCommand {

    private final BookshelfPlugin plugin;

    public MountCommand(BookshelfPlugin plugin) {
        super(plugin, "ride", "vanilla");

        permission("lodestone.bookshelf.commands.vanilla.ride");

        arguments(new EntitySelectorArgument.ManyEntities("targets"));
        arguments(new EntitySelectorArgument.OneEntity("target"));


        executes((sender, args) -> {
            Entity entity = (Entity) args.get("target");
            Collection<Entity> entities = (Collection<Entity>) args.get("targets");
            // If either selection is missing, nothing is mounted and no message is sent.
            if (entity == null || entities == null) return;
            // The vehicle cannot ride itself, so it is skipped when the selection holds it too.
            entities.stream().filter(e -> e != entity).forEach(entity::addPassenger);
            sender.sendMessage(MiniMessageUtil.deserialize("%s entities is now riding %s.", entities.size(), entity.getName()));
        });

        this.plugin = plugin;
    }

}
