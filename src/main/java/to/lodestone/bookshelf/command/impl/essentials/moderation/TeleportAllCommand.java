/*
 * Pulls every online player to the sender's position and reports how many were moved. The plugin
 * reference is kept in a field because the handler is a separate method.
 */
package to.lodestone.bookshelf.command.impl.essentials.moderation;

import dev.jorel.commandapi.executors.CommandArguments;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class TeleportAllCommand extends ToggleableCommand {

    private final BookshelfPlugin plugin;

    public TeleportAllCommand(BookshelfPlugin plugin) {
        super(plugin, "teleportall", "moderation");

        aliases("tpall");
        permission("lodestone.bookshelf.commands.moderation.teleportall");

        executes(this::executeCommand);


        // Assigning the field after executes is fine, because executeCommand only runs when the
        // command is invoked, after construction has finished.
        this.plugin = plugin;
    }

    public void executeCommand(CommandSender sender, CommandArguments args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
            return;
        }

        // The online list includes the sender, so the count sent back is the whole online total.
        // With 5 players online, the reply says 5.
        plugin.getServer().getOnlinePlayers().forEach(p -> p.teleport(player));

        player.sendMessage(MiniMessageUtil.deserialize("Teleported %s players to %s.", plugin.getServer().getOnlinePlayers().size(), player.getName()));
    }

}
