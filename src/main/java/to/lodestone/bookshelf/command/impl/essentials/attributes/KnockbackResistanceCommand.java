/*
 * Adds a knockbackresistance command that, unlike the reach and gravity commands, goes straight to
 * the Bukkit Attribute API. reset sets the base value of GENERIC_KNOCKBACK_RESISTANCE to 0 for
 * each selected player, set writes a chosen value, and get reports one player's base value.
 */
package to.lodestone.bookshelf.command.impl.essentials.attributes;

import dev.jorel.commandapi.arguments.DoubleArgument;
import dev.jorel.commandapi.arguments.EntitySelectorArgument;
import dev.jorel.commandapi.arguments.PlayerArgument;

import java.util.List;
import java.util.Objects;

import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.command.Command;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class KnockbackResistanceCommand extends ToggleableCommand {
    public KnockbackResistanceCommand(BookshelfPlugin plugin) {
        super(plugin, "knockbackresistance", "attributes");
        permission("lodestone.bookshelf.commands.attributes.knockbackresistance");
        subCommand(new Command("reset")
            .arguments(new EntitySelectorArgument.ManyPlayers("targets"))
        .executes(((sender, args) -> {
            List<Player> targets = (List<Player>) args.get("targets");
            if (targets != null && !targets.isEmpty()) {
                for (Player target : targets) {
                    // If a player has no such attribute instance, requireNonNull throws and the
                    // loop stops. Players earlier in the list keep their new value.
                    Objects.requireNonNull(target.getAttribute(Attribute.GENERIC_KNOCKBACK_RESISTANCE)).setBaseValue(0);
                    sender.sendMessage(MiniMessageUtil.deserialize("Reset " + target.getName() + "'s knockback resistance to 0.0"));
                }
            } else sender.sendMessage(MiniMessageUtil.deserialize("<red>No targets found"));
        })));

        subCommand(new Command("set")
            .arguments(new EntitySelectorArgument.ManyPlayers("targets"))
            .arguments(new DoubleArgument("knockback_resistance", 0))
        .executes(((sender, args) -> {
            List<Player> targets = (List<Player>) args.get("targets");
            if (targets != null && !targets.isEmpty()) {
                // Index 1 is the resistance. A non-Double value leaves every target unchanged and
                // sends no message.
                if (args.get(1) instanceof Double value) {
                    for (Player target : targets) {
                        Objects.requireNonNull(target.getAttribute(Attribute.GENERIC_KNOCKBACK_RESISTANCE)).setBaseValue(value);
                        sender.sendMessage(MiniMessageUtil.deserialize("Set " + target.getName() + "'s knockback resistance to " + value));
                    }
                }
            } else sender.sendMessage(MiniMessageUtil.deserialize("<red>No targets found"));
        })));
        
        subCommand(new Command("get")
            .arguments(new PlayerArgument("target"))
        .executesPlayer(((sender, args) -> {
            if (args.get(0) instanceof Player target) {
                // Reports the base value, so modifiers from equipment or effects are not included
                // in the number shown.
                sender.sendMessage(MiniMessageUtil.deserialize(target.getName() + "'s knockback resistance is " + Objects.requireNonNull(target.getAttribute(Attribute.GENERIC_KNOCKBACK_RESISTANCE)).getBaseValue()));
            }
        })));
    }
}
