/*
 * Teleports a player to the location stored under an "offline_location" key in another player's
 * data section. The target is resolved as an offline player, and its section is looked up by
 * unique id. The stored text is then split and parsed into a location. Missing data ends with a
 * message to the sender and no teleport. A parse failure does the same.
 */
package to.lodestone.bookshelf.command.impl.essentials.teleport;

import dev.jorel.commandapi.arguments.OfflinePlayerArgument;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationSection;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class TeleportOfflineCommand extends ToggleableCommand {

    public TeleportOfflineCommand(BookshelfPlugin plugin) {
        super(plugin, "teleportoffline", "teleport");

        permission("lodestone.bookshelf.commands.teleport.teleportoffline");

        aliases("tpoffline");

        arguments(new OfflinePlayerArgument("target"));

        executesPlayer((player, args) -> {
            // If the argument is not an offline player, nothing happens and no message is sent.
            if (args.get(0) instanceof OfflinePlayer target) {
                ConfigurationSection section = plugin.players().getSection(target.getUniqueId());

                if (section != null && section.contains("offline_location")) {
                    try {
                        String offlineLocation = section.getString("offline_location");
                        assert offlineLocation != null;

                        // Stored as world;x;y;z;yaw;pitch
                        String[] slicedData = offlineLocation.split(";");
                        // For "world;10.5;64;-3;90;0" the six fields give world "world", x 10.5, y
                        // 64, z -3, yaw 90 and pitch 0. Fewer fields or a non-numeric value throws
                        // an exception that lands in the catch below.
                        Location location = new Location(Bukkit.getWorld(slicedData[0]), Double.parseDouble(slicedData[1]), Double.parseDouble(slicedData[2]), Double.parseDouble(slicedData[3]), Float.parseFloat(slicedData[4]), Float.parseFloat(slicedData[5]));

                        player.teleport(location);
                        player.sendMessage(MiniMessageUtil.deserialize("Teleported to %s's offline location!", target.getName()));
                    } catch (Exception ignored) {
                        player.sendMessage(MiniMessageUtil.deserialize("Couldn't parse %s's offline location! Possible corrupted location?", target.getName()));
                    }
                } else {
                    player.sendMessage(MiniMessageUtil.deserialize("<red>%s doesn't have an offline location!", target.getName()));
                    return;
                }
            }
        });
    }

}
