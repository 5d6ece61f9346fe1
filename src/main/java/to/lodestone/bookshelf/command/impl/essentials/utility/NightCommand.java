/*
 * Sets the time of day to 13000 ticks, where night begins in the 24000-tick day, in the sender's
 * world if a player or else the server's first world, and confirms the new value.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import org.bukkit.World;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class NightCommand extends ToggleableCommand {
    public NightCommand(BookshelfPlugin plugin) {
        super(plugin, "night", "utility");
        permission("lodestone.bookshelf.commands.utility.night");
        executes((sender, args) -> {
            final World world = sender instanceof Player player ? player.getWorld() : plugin.getServer().getWorlds().get(0);
            world.setTime(13_000);
            sender.sendMessage(MiniMessageUtil.deserialize("Set the time to 13000"));
        });
    }
}
