/*
 * Sends the calling player to where a target player was last stored as offline, using the
 * offline_location string in the target's section of the per-player file. The string is split into
 * world name, x, y, z, yaw and pitch, then rebuilt into a Location. If the entry is missing or any
 * part fails to parse, the player gets a reply instead of a teleport.
 */
package to.lodestone.bookshelf.command.impl.essentials.moderation;

import dev.jorel.commandapi.arguments.OfflinePlayerArgument;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class TeleportOfflineCommand extends ToggleableCommand {

    public TeleportOfflineCommand(BookshelfPlugin plugin) {
        super(plugin, "teleportoffline", "moderation");

        permission("lodestone.bookshelf.commands.moderation.teleportoffline");
        aliases("tpoffline");

        arguments(
                new OfflinePlayerArgument("target")
        );

        executes((sender, args) -> {
            if (!(sender instanceof Player player)) {
                sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
                return;
            }

            if (args.get(0) instanceof OfflinePlayer target) {
                ConfigurationSection section = plugin.players().getSection(target.getUniqueId());
                if (section == null || !section.contains("offline_location")) {
                    player.sendMessage(MiniMessageUtil.deserialize("<red>%s doesn't have an offline location!", target.getName()));
                    return;
                }

                try {
                    String offlineLocation = section.getString("offline_location");
                    // The assert only runs when the JVM has assertions enabled. Otherwise a null
                    // string would fail in split below and land in the catch.
                    assert offlineLocation != null;
                    // For example, "world;10.5;64.0;-3.5;90.0;0.0" splits into six parts: world
                    // "world", x 10.5, y 64, z -3.5, yaw 90 and pitch 0.
                    String[] slicedData = offlineLocation.split(";");
                    Location location = new Location(Bukkit.getWorld(slicedData[0]),
                            Double.parseDouble(slicedData[1]),
                            Double.parseDouble(slicedData[2]),
                            Double.parseDouble(slicedData[3]),
                            Float.parseFloat(slicedData[4]),
                            Float.parseFloat(slicedData[5]));

                    player.teleport(location);
                    player.sendMessage(MiniMessageUtil.deserialize("Teleported to %s's offline location!", target.getName()));

                } catch (Exception ignored) {
                    // Fewer than six parts, or a part that is not a number, both throw and end up
                    // here.
                    player.sendMessage(MiniMessageUtil.deserialize("Couldn't parse %s's offline location! Possible corrupted location?", target.getName()));
                }
            }
        });
    }

}
