/*
 * Makes a vanished player visible again by passing them to the vanish manager. This only happens
 * when their persistent data holds the vanished key under this plugin's namespace.
 */
package to.lodestone.bookshelf.command.impl.essentials.moderation;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataContainer;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class UnvanishCommand extends ToggleableCommand {

    public UnvanishCommand(BookshelfPlugin plugin) {
        super(plugin, "unvanish", "moderation");

        aliases("uv");
        permission("lodestone.bookshelf.commands.moderation.unvanish");

        executesPlayer((player, args) -> {
            NamespacedKey VANISH_KEY = new NamespacedKey(plugin, "vanished");
            PersistentDataContainer container = player.getPersistentDataContainer();
            // Only the key's presence is tested, not its stored value. No confirmation is sent
            // from here when the manager is called.
            if (!container.has(VANISH_KEY)) {
                player.sendMessage(MiniMessageUtil.deserialize("<red>You are already unvanished"));
                return;
            }
            plugin.getVanishManager().unvanishPlayer(player);
        });
    }

}
