/*
 * Adds a resetattributes command that returns every attribute instance a player has to its default
 * base value. It then sets movement speed to 0.1. The target selector is optional.
 */
package to.lodestone.bookshelf.command.impl.essentials.attributes;

import dev.jorel.commandapi.arguments.EntitySelectorArgument;

import java.util.List;
import java.util.Objects;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class ResetAttributesCommand extends ToggleableCommand {
    public ResetAttributesCommand(BookshelfPlugin plugin) {
        super(plugin, "resetattributes", "attributes");
        permission("lodestone.bookshelf.commands.attributes.resetattributes");
        // Because targets is optional, a missing selector leaves args.get("targets") null, and the
        // else branch below runs.
        optionalArguments(new EntitySelectorArgument.ManyPlayers("targets"));
        executes(((sender, args) -> {
            List<Player> targets = (List<Player>) args.get("targets");
            if (targets != null && !targets.isEmpty()) {
                for (Player target : targets) {
                    // Loops over every Attribute constant and skips those the player has no
                    // instance for. Each existing base is set to the attribute's own default.
                    for (Attribute attribute : Attribute.values()) {
                        AttributeInstance att = target.getAttribute(attribute);
                        if (att != null) att.setBaseValue(att.getDefaultValue());
                    }
                    // Player movement speed base differs from the attribute's default
                    Objects.requireNonNull(target.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED)).setBaseValue(0.1);
                    // The confirmation goes to each reset player, not to the sender, and the
                    // player's name is passed alongside the template.
                    target.sendMessage(MiniMessageUtil.deserialize("<green>All attributes have been reset for %s", target.getName()));
                }
            } else {
                // Runs when no selector is given or when it matches nobody. A player sender then
                // resets themselves, so /resetattributes @a[name=x] with no match resets whoever
                // ran it. Any other sender gets the red message.
                if (sender instanceof Player player) {
                    for (Attribute attribute : Attribute.values()) {
                        AttributeInstance att = player.getAttribute(attribute);
                        if (att != null) att.setBaseValue(att.getDefaultValue());
                    }
                    // Movement speed is reset to 0.1 here as well, after the defaults pass, in the
                    // same way as the targeted branch.
                    Objects.requireNonNull(player.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED)).setBaseValue(0.1);
                    player.sendMessage(MiniMessageUtil.deserialize("<green>All attributes have been reset for %s", player.getName()));
                } else sender.sendMessage(MiniMessageUtil.deserialize("<red>No targets found"));
            }
        }));
    }
}
