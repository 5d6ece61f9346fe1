/*
 * Clears the weather in the sender's world, or in the first world the server lists when the sender
 * is not a player, and then confirms. It always sets clear weather rather than switching between
 * states.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import org.bukkit.World;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class ToggleDownFallCommand extends ToggleableCommand {

    public ToggleDownFallCommand(BookshelfPlugin plugin) {
        super(plugin, "toggledownfall", "utility");

        this.permission("lodestone.bookshelf.commands.utility.toggledownfall");

        this.executes((sender, args) -> {
            World world = sender instanceof Player player ? player.getWorld() : plugin.getServer().getWorlds().get(0);

            world.setStorm(false);
            // The weather duration is counted in ticks and is reset to zero together with clearing
            // the storm.
            world.setWeatherDuration(0);

            sender.sendMessage(MiniMessageUtil.deserialize("Set the weather to clear"));
        });
    }
}
