/*
 * Registers "gmc", which switches players to creative mode with no mode argument: selected players
 * are changed, or the sending player when no selector is given. setGamemode receives this.name as
 * the mode string, relying on it holding "gmc", which the switch lists among the creative aliases.
 */
package to.lodestone.bookshelf.command.impl.essentials.gamemode.impl;

import dev.jorel.commandapi.arguments.EntitySelectorArgument;

import java.util.Collection;

import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.impl.essentials.gamemode.AbstractGamemodeCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class GmcCommand extends AbstractGamemodeCommand {

    public GmcCommand(BookshelfPlugin plugin) {
        super(plugin, "gmc");

        this.permission("lodestone.bookshelf.commands.gamemode.gmc");

        this.optionalArguments(new EntitySelectorArgument.ManyPlayers("targets"));

        this.executes((sender, args) -> {
            // A null collection means the optional selector was omitted; only a player sender can
            // then be targeted.
            Collection<Player> players = (Collection<Player>) args.get("targets");
            if (players == null) {
                if (sender instanceof Player player) {
                    setGamemode(player, player, this.name);
                } else {
                    sender.sendMessage(MiniMessageUtil.deserialize("<red>A player is required to run this command here"));
                }
                return;
            }

            if (players.size() > 0) {
                // Each target gets its own confirmation, and the sender gets one line per target.
                players.forEach(p -> setGamemode(sender, p, this.name));
            } else {
                sender.sendMessage(MiniMessageUtil.deserialize("<red>There are no matching selectors"));
            }
        });
    }

}
