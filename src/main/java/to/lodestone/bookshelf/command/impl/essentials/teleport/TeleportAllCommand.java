/*
 * Gathers every online player to the command sender's position and reports how many players were
 * moved.
 */
package to.lodestone.bookshelf.command.impl.essentials.teleport;

import dev.jorel.commandapi.executors.CommandArguments;

import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class TeleportAllCommand extends ToggleableCommand {

    private final BookshelfPlugin plugin;

    public TeleportAllCommand(BookshelfPlugin plugin) {
        super(plugin, "teleportall");

        aliases("tpall");
        permission("lodestone.bookshelf.commands.teleport.teleportall");

        executesPlayer(this::executeCommand);

        this.plugin = plugin;
    }

    /**
     * The sender is part of the online set, so they are teleported onto themselves and included in
     * the count. With three players online, including the sender, the message reads "Teleported 3
     * players".
     */
    public void executeCommand(Player player, CommandArguments args) {
        plugin.getServer().getOnlinePlayers().forEach(p -> p.teleport(player));

        player.sendMessage(MiniMessageUtil.deserialize("Teleported %s players to %s.", plugin.getServer().getOnlinePlayers().size(), player.getName()));
    }

}
