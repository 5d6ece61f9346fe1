/*
 * Spawns one or more entities of a chosen type, either at an explicit location or at the sender's
 * own position. Arguments are read by index. Because the location is optional, the amount can sit
 * at index 1 or index 2, so both positions are checked before spawning.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.EntityTypeArgument;
import dev.jorel.commandapi.arguments.IntegerArgument;
import dev.jorel.commandapi.arguments.LocationArgument;
import dev.jorel.commandapi.executors.CommandArguments;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class SummonCommand extends ToggleableCommand {
    private final BookshelfPlugin plugin;

    public SummonCommand(BookshelfPlugin plugin) {
        super(plugin, "summon", "utility", false);

        this.permission("lodestone.bookshelf.commands.utility.summon");
        this.arguments(new EntityTypeArgument("mob"));
        this.optionalArguments(new LocationArgument("location"));
        this.optionalArguments(new IntegerArgument("amount"));

        this.executes(this::executeCommand);

        this.plugin = plugin;
    }

    public void executeCommand(CommandSender sender, CommandArguments args) {
        if (!(args.get(0) instanceof EntityType entityType)) return;

        int amount;

        // For example, "summon zombie ~ ~ ~ 3" puts the location at index 1 and 3 at index 2. With
        // no location, an integer at index 1 is the amount. A missing amount means 1.
        if (args.get(1) instanceof Location) {
            amount = args.get(2) instanceof Integer a ? a : 1;
        } else {
            amount = args.get(1) instanceof Integer a ? a : 1;
        }

        if (args.get(1) instanceof Location loc) {
            // An amount of zero or less skips the loop, so nothing spawns. All entities spawn on
            // the same spot.
            for (int i = 0; i < amount; i++) {
                loc.getWorld().spawnEntity(loc, entityType);
            }
        } else {
            if (sender instanceof Player player) {
                for (int i = 0; i < amount; i++) {
                    player.getWorld().spawnEntity(player.getLocation(), entityType);
                }
            } else {
                // A non-player sender must give a location, since there is no player position to
                // fall back on.
                sender.sendMessage(MiniMessageUtil.deserialize("<red>You must be a player to execute this command"));
            }
        }
    }
}
