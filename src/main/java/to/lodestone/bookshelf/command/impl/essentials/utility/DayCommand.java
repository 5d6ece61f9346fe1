/*
 * Sets the world time to 1000 ticks. A player changes their own world; console and other
 * non-player senders change the first world in the server's world list.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import org.bukkit.World;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class DayCommand extends ToggleableCommand {

    public DayCommand(BookshelfPlugin plugin) {
        super(plugin, "day", "utility");
        permission("lodestone.bookshelf.commands.utility.day");
        executes((sender, args) -> {
            final World world = sender instanceof Player player
                    ? player.getWorld()
                    : plugin.getServer().getWorlds().get(0);

            // 1000 is the value vanilla uses for "time set day", early morning.
            world.setTime(1000);
            sender.sendMessage(MiniMessageUtil.deserialize("Set the time to 1000"));

        });
    }
}
