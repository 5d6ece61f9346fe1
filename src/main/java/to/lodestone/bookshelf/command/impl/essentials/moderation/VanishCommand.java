/*
 * Toggles the sending player's vanish state. Whether the vanished key is present in their
 * persistent data decides between the vanish manager's unvanish and vanish calls.
 */
package to.lodestone.bookshelf.command.impl.essentials.moderation;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataContainer;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;

public class VanishCommand extends ToggleableCommand {

    public VanishCommand(BookshelfPlugin plugin) {
        super(plugin, "vanish", "moderation");

        permission("lodestone.bookshelf.commands.moderation.vanish");
        aliases("v");

        executesPlayer((player, args) -> {
            // The key is built from this plugin and the name "vanished", the same key the unvanish
            // command checks, so both commands read one marker.
            NamespacedKey VANISH_KEY = new NamespacedKey(plugin, "vanished");
            PersistentDataContainer container = player.getPersistentDataContainer();
            if (container.has(VANISH_KEY)) {
                plugin.getVanishManager().unvanishPlayer(player);
                return;
            }
            plugin.getVanishManager().vanishPlayer(player);

        });
    }

}
