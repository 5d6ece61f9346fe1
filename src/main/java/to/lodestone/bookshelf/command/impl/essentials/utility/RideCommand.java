/*
 * Registers a player-run command whose "mount" subcommand makes each selected target ride one
 * chosen entity, and whose "dismount" subcommand ejects all passengers from each selected entity
 * that has any. Each subcommand reads its CommandAPI selector arguments by name and reports the
 * result to the running player as MiniMessage text.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.ArgumentSuggestions;
import dev.jorel.commandapi.arguments.EntitySelectorArgument;
import dev.jorel.commandapi.arguments.StringArgument;

import java.util.Collection;

import org.bukkit.entity.Entity;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.command.Command;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class RideCommand extends ToggleableCommand {

    private final BookshelfPlugin plugin;


    public RideCommand(BookshelfPlugin plugin) {
        super(plugin, "ride", "utility");
        this.permission("lodestone.commands.utility.ride");

        // The base command takes a free-text argument but offers no tab completions for it.
        this.arguments(
                new StringArgument("sub_command").replaceSuggestions(ArgumentSuggestions.empty())
        );

        this.subCommand(
                new Command("mount")
                        .arguments(new EntitySelectorArgument.OneEntity("toRide"))
                        .arguments(new EntitySelectorArgument.ManyEntities("targets"))
                        .executesPlayer((player, args) -> {
                            Entity entity = (Entity) args.get("toRide");
                            Collection<Entity> entities = (Collection<Entity>) args.get("targets");

                            // If either selector gave nothing usable, the command stops without
                            // telling the player.
                            if (entity == null || entities == null) return;

                            // The mount is filtered out so it is never added as its own passenger
                            // when the "targets" selector also matches it.
                            entities.stream().filter(e -> e != entity)
                                    .forEach(entity::addPassenger);

                            // The count is the selector's full size.
                            player.sendMessage(MiniMessageUtil.deserialize("%s entities is now riding %s.", entities.size(), entity.getName()));
                        })
        );

        this.subCommand(
                new Command("dismount")
                        .arguments(new EntitySelectorArgument.ManyEntities("targets"))
                        .executesPlayer((player, args) -> {
                            Collection<Entity> entities = (Collection<Entity>) args.get("targets");

                            if (entities == null) return;

                            entities
                                    .forEach(e -> {
                                        // The message is sent before eject() because eject()
                                        // empties getPassengers(), so reading the size afterwards
                                        // would give 0.
                                        if (e.getPassengers().size() > 0) {
                                            player.sendMessage(MiniMessageUtil.deserialize("%s stopped riding %s passengers.", e.getName(), e.getPassengers().size()));
                                            e.eject();
                                        }
                                    });
                        })
        );
        this.plugin = plugin;
    }
}
