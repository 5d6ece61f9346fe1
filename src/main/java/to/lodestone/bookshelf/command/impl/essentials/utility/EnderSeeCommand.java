/*
 * Opens an ender chest inventory for the sending player, either their own or a named target's, and
 * plays the ender chest opening sound to the sender. It is registered through executesPlayer, so
 * only players can run it.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.PlayerArgument;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;

public class EnderSeeCommand extends ToggleableCommand {


    public EnderSeeCommand(BookshelfPlugin plugin) {
        super(plugin, "endersee", "utility");
        aliases("echest", "enderchest", "esee", "enderchestsee", "ec");
        optionalArguments(new PlayerArgument("target"));
        permission("lodestone.bookshelf.commands.utility.enderchest");
        executesPlayer((player, args) -> {
            Player target = args.get(0) instanceof Player t ? t : player;
            player.openInventory(target.getEnderChest());
            // The sound plays at the sender's own location with volume and pitch both 1.
            player.playSound(player.getLocation(), Sound.BLOCK_ENDER_CHEST_OPEN, 1, 1);
        });
    }
}
