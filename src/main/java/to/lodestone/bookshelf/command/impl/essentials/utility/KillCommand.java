/*
 * Kills or removes the entities matched by a selector and reports the count. By default each
 * matched living entity has its health set to zero. The "-r" flag removes entities outright
 * instead, sparing players, while non-living targets are skipped without it. Matches are processed
 * only when a player runs the command, by finding each target in that player's world by identity.
 * The console gets a message only when the count is above zero.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.ArgumentSuggestions;
import dev.jorel.commandapi.arguments.EntitySelectorArgument;
import dev.jorel.commandapi.arguments.StringArgument;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class KillCommand extends ToggleableCommand {
    private final BookshelfPlugin plugin;
    public KillCommand(BookshelfPlugin plugin) {
        super(plugin, "kill", "utility");
        permission("lodestone.bookshelf.commands.utility.kill");
        arguments(
                new EntitySelectorArgument.ManyEntities("targets")
        );
        optionalArguments(
                new StringArgument("flags")
                        .replaceSuggestions(ArgumentSuggestions.strings("-r"))
        );
        executes((sender, args) -> {
            final Collection<Entity> entities = (Collection<Entity>) args.get("targets");
            if (entities == null) return;
            // Index 1 is the optional flags argument; only "-r", in any case, switches to removal.
            final boolean shouldRemove = args.get(1) instanceof String flag && flag.equalsIgnoreCase("-r");
            AtomicInteger i = new AtomicInteger();
            if (sender instanceof Player player) {
                entities.forEach(entity -> player.getWorld().getEntities().forEach(e -> {
                    // Reference equality means a target in another world is never found, so it is
                    // neither changed nor counted.
                    if (e == entity) {
                        if (shouldRemove) {
                            if (entity instanceof Player) return;
                            entity.remove();
                        } else {
                            if (!(entity instanceof LivingEntity livingEntity)) return;
                            // Setting health to zero makes the entity die rather than vanish,
                            // unlike remove() in the other branch.
                            livingEntity.setHealth(0);
                        }
                        i.getAndIncrement();
                    }
                }));
            }
            if (sender instanceof ConsoleCommandSender) {
                // A console message is sent only for a positive count, while every other sender
                // always gets one, even for zero.
                if (i.get() > 0) {
                    sender.sendMessage(MiniMessageUtil.deserialize("%s %s entities.", shouldRemove ? "Removed" : "Killed",  i.get()));
                }
            } else {
                sender.sendMessage(MiniMessageUtil.deserialize("%s %s entities.", shouldRemove ? "Removed" : "Killed",  i.get()));
            }
        });
        this.plugin = plugin;
    }
}
