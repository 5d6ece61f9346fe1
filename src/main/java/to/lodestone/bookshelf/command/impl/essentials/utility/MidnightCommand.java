/*
 * Sets the time of day to 18000 ticks, the middle of the night in the 24000-tick day, in the
 * player's world or, for other senders, the server's first world, then confirms it.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import org.bukkit.World;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class MidnightCommand extends ToggleableCommand {
    public MidnightCommand(BookshelfPlugin plugin) {
        super(plugin, "midnight", "utility");
        permission("lodestone.bookshelf.commands.utility.midnight");
        executes((sender, args) -> {
            final World world = sender instanceof Player player ? player.getWorld() : plugin.getServer().getWorlds().get(0);
            world.setTime(18_000);
            sender.sendMessage(MiniMessageUtil.deserialize("Set the time to 18000"));
        });
    }
}
