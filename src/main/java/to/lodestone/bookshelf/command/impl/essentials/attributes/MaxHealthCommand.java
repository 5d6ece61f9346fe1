/*
 * Adds a maxhealth command over the GENERIC_MAX_HEALTH attribute. reset sets both the base value
 * and current health to 20 for each selected player. set writes a whole-number maximum from 1 to
 * 2048 and heals to it only when a heal flag is given. get reports one player's base value.
 */
package to.lodestone.bookshelf.command.impl.essentials.attributes;

import dev.jorel.commandapi.arguments.ArgumentSuggestions;
import dev.jorel.commandapi.arguments.EntitySelectorArgument;
import dev.jorel.commandapi.arguments.IntegerArgument;
import dev.jorel.commandapi.arguments.PlayerArgument;
import dev.jorel.commandapi.arguments.StringArgument;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.command.Command;
import to.lodestone.bookshelfapi.api.util.ArgumentParserUtil;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class MaxHealthCommand extends ToggleableCommand {
    public MaxHealthCommand(BookshelfPlugin plugin) {
        super(plugin, "maxhealth", "attributes");
        permission("lodestone.bookshelf.commands.attributes.maxhealth");
        subCommand(new Command("reset")
            .arguments(new EntitySelectorArgument.ManyPlayers("targets"))
        .executes(((sender, args) -> {
            List<Player> targets = (List<Player>) args.get("targets");
            if (targets != null && !targets.isEmpty()) {
                for (Player target : targets) {
                    Objects.requireNonNull(target.getAttribute(Attribute.GENERIC_MAX_HEALTH)).setBaseValue(20);
                    // Current health is also set to 20, so each reset player ends at full health.
                    target.setHealth(20);
                    sender.sendMessage(MiniMessageUtil.deserialize("Reset " + target.getName() + "'s max health to 20"));
                }
            } else sender.sendMessage(MiniMessageUtil.deserialize("<red>No targets found"));
        })));

        subCommand(new Command("set")
            .arguments(new EntitySelectorArgument.ManyPlayers("targets"))
            .arguments(new IntegerArgument("new_health", 1, 2048))
            .optionalArguments(
                new StringArgument("flags")
                .replaceSuggestions(ArgumentSuggestions.strings(info -> new String[] {
                    "-h", "--heal"
                }))
            )
        .executes(((sender, args) -> {
            List<Player> targets = (List<Player>) args.get("targets");
            if (targets != null && !targets.isEmpty()) {
                // Index 1 is the new maximum. If it is not an Integer, no player is changed and no
                // reply is sent.
                if (args.get(1) instanceof Integer newHealth) {
                    for (Player target : targets) {
                        Objects.requireNonNull(target.getAttribute(Attribute.GENERIC_MAX_HEALTH)).setBaseValue(newHealth);

                        // An absent flags argument becomes an empty string, which never reports
                        // the heal flag, so health is left as it was.
                        String optionalFlags = args.get(2) instanceof String f ? f : "";

                        // The flags are parsed inside the loop, once per target, from the same
                        // string each time.
                        ArgumentParserUtil.ParsedArguments flags = ArgumentParserUtil.parseArguments(optionalFlags, Set.of("-h"));

                        // Example: /maxhealth set @a 40 --heal sets both the base and current
                        // health of every matched player to 40. Without the flag only the base
                        // becomes 40.
                        if (flags.hasFlag("-h", "--heal")) {
                            target.setHealth(newHealth);
                        }

                        sender.sendMessage(MiniMessageUtil.deserialize("Set " + target.getName() + "'s max health to " + newHealth));
                    }
                }
            } else sender.sendMessage(MiniMessageUtil.deserialize("<red>No targets found"));
        })));
        
        subCommand(new Command("get")
            .arguments(new PlayerArgument("target"))
        .executesPlayer(((sender, args) -> {
            if (args.get(0) instanceof Player target) {
                // Prints the base value as a double, for example 20.0 after a reset.
                sender.sendMessage(MiniMessageUtil.deserialize(target.getName() + "'s max health is " + Objects.requireNonNull(target.getAttribute(Attribute.GENERIC_MAX_HEALTH)).getBaseValue()));
            }
        })));
    }
}
