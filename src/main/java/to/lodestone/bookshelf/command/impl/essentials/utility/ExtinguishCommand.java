/*
 * Puts out fire on entities by zeroing their fire ticks. With no selector, a player extinguishes
 * themselves. With a selector, every selected entity is extinguished, not only players, and each
 * one is reported to the sender. Non-player senders must give a non-empty selection.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.EntitySelectorArgument;

import java.util.Collection;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class ExtinguishCommand extends ToggleableCommand {

    public ExtinguishCommand(BookshelfPlugin plugin) {
        super(plugin, "extinguish", "utility");
        permission("lodestone.bookshelf.commands.utility.extinguish");
        aliases("ext");
        optionalArguments(new EntitySelectorArgument.ManyEntities("targets"));
        executes((sender, args) -> {
            // This is null when the optional selector was omitted.
            Collection<Entity> entities = (Collection<Entity>) args.get("targets");
            if (sender instanceof Player player) {
                if (entities == null) {
                    extinguish(player, player);
                } else {
                    entities.forEach(entity -> extinguish(player, entity));
                }
            } else {
                // An empty selection from a non-player sender is treated like no selection and
                // gets the players-only message.
                if (entities != null && entities.size() > 0) {
                    entities.forEach(entity -> extinguish(sender, entity));
                } else {
                    sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
                }
            }
        });
    }

    /**
     * Both sender kinds share this method; the message is chosen by comparing the target with the
     * sender.
     */
    public void extinguish(CommandSender sender, Entity target) {
        // Zero fire ticks ends burning at once.
        target.setFireTicks(0);
        if (target == sender) {
            sender.sendMessage(Component.text("You've been extinguished!"));
        } else {
            sender.sendMessage(MiniMessageUtil.deserialize("%s has been extinguished!", target.getName()));
        }
    }
}
