/*
 * Strikes a visual-only lightning effect on each selected player. For players not in creative or
 * spectator mode, it also lowers their health directly by a damage amount. Only a player can run
 * it. Targets come from a multi-player selector, and the damage comes from an optional integer
 * that falls back to 5 when omitted.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.EntitySelectorArgument;
import dev.jorel.commandapi.arguments.IntegerArgument;
import dev.jorel.commandapi.executors.CommandArguments;

import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class SmiteCommand extends ToggleableCommand {
    private final BookshelfPlugin plugin;

    public SmiteCommand(BookshelfPlugin plugin) {
        super(plugin, "smite", "utility");

        this.permission("lodestone.bookshelf.commands.utility.smite");
        this.arguments(new EntitySelectorArgument.ManyPlayers("targets"));
        this.optionalArguments(new IntegerArgument("damage", 1));

        this.executesPlayer(this::executeCommand);

        this.plugin = plugin;
    }

    public void executeCommand(Player player, CommandArguments args) {
        List<Player> targets;

        // The selector result is read by position. Anything other than a list counts as no
        // targets, which leads to the error message below.
        if (args.get(0) instanceof List<?>)
            targets = (List<Player>) args.get(0);
        else
            targets = List.of();

        if (targets == null || targets.size() == 0) {
            player.sendMessage(MiniMessageUtil.deserialize("<red>No players found."));
            return;
        }

        int damage;

        // When the damage argument is given, it must be at least 1. When it is omitted, the damage
        // is 5.
        if (args.get(1) instanceof Integer value)
            damage = value;
        else
            damage = 5;

        for (Player target : targets) {
            player.sendMessage(MiniMessageUtil.deserialize("%s has been smitten for %s damage!", target.getName(), damage));
            target.getWorld().strikeLightningEffect(target.getLocation().clone());
            if (target.getGameMode() != GameMode.CREATIVE && target.getGameMode() != GameMode.SPECTATOR) {
                // Health is clamped at zero because Bukkit rejects negative health. For example, 3
                // health minus 5 damage sets health to 0.
                target.setHealth(Math.max(0D, target.getHealth() - damage));
                // A tiny extra damage call runs the normal hurt handling after the direct health
                // change.
                target.damage(0.01D);
            }
        }
    }
}
