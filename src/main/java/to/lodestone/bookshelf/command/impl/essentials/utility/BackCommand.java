/*
 * Teleports a player to a back location read from per-player data. The sender can name a target
 * and defaults to themselves. The target's section is looked up by UUID, and its back_location
 * string is split on semicolons into world name, x, y, z, yaw and pitch. That becomes a Location
 * used to teleport the target. Any failure while parsing or teleporting is reported to the sender
 * rather than thrown, and only players may run the command.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.PlayerArgument;
import dev.jorel.commandapi.executors.CommandArguments;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

@SuppressWarnings("deprecation")
public class BackCommand extends ToggleableCommand {

    private final BookshelfPlugin plugin;

    public BackCommand(BookshelfPlugin plugin) {
        super(plugin, "back", "utility");
        permission("lodestone.bookshelf.commands.utility.back");
        optionalArguments(new PlayerArgument("target"));
        executes(this::executeCommand);
        this.plugin = plugin;
    }

    public void executeCommand(CommandSender sender, CommandArguments args) {
        if (sender instanceof Player player) {
            // When the optional target is absent, args.get(0) is not a Player, so the sender
            // becomes the target.
            Player target = args.get(0) instanceof Player p ? p : player;

            // A null section means nothing is stored for that UUID. Both that case and a section
            // without the key end the command with a message to the sender, not the target.
            ConfigurationSection section = plugin.players().getSection(target.getUniqueId());
            if (section == null || !section.contains("back_location")) {
                player.sendMessage(
                        MiniMessageUtil.deserialize("<red>%s doesn't have a back location!",
                                target.getName()
                        )
                );
                return;
            }

            try {
                String backLocation = section.getString("back_location");
                // The assert only runs when assertions are enabled. Otherwise a null string fails
                // at split and lands in the catch below.
                assert backLocation != null;
                // The expected layout is world;x;y;z;yaw;pitch. For example,
                // "world;10.5;64;-3;90;0" gives x 10.5, y 64, z -3, yaw 90 and pitch 0. Fewer than
                // six parts throws ArrayIndexOutOfBoundsException and a malformed number throws
                // NumberFormatException; both are caught below.
                String[] slicedData = backLocation.split(";");
                Location location = new Location(
                        Bukkit.getWorld(slicedData[0]),
                        Double.parseDouble(slicedData[1]),
                        Double.parseDouble(slicedData[2]),
                        Double.parseDouble(slicedData[3]),
                        Float.parseFloat(slicedData[4]),
                        Float.parseFloat(slicedData[5])
                );
                target.teleport(location);
                // The first placeholder becomes "your" when the sender targets themselves, and
                // "<name> to their" otherwise.
                player.sendMessage(
                        MiniMessageUtil.deserialize("Teleported %s back location!",
                                target == player ? "your" : String.format("%s to their", target.getName()),
                                target.getName()
                        )
                );
            } catch (Exception ignored) { // if something went wrong (likely a corrupted location)
                player.sendMessage(
                        MiniMessageUtil.deserialize("Couldn't parse %s's back location! Possible corrupted location?",
                                target.getName()
                        )
                );
            }
        } else {
            sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
        }
    }
}
