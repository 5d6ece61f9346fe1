/*
 * Registers the inventorysee command (aliases invsee and isee) for players only. It opens an
 * InventoryViewMenu on the chosen player's inventory, or on the sender's own when no target is
 * given. A warning line comes first, and a chest-open sound plays after the menu opens.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.PlayerArgument;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelf.menu.InventoryViewMenu;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class InventorySeeCommand extends ToggleableCommand {
	public InventorySeeCommand(BookshelfPlugin plugin) {
		super(plugin, "inventorysee", "utility");

		this.aliases("invsee", "isee");

		this.optionalArguments(new PlayerArgument("target"));

		this.permission("lodestone.bookshelf.commands.utility.inventorysee");
		this.executesPlayer((player, args) -> {
			// With no target given, the sender views their own inventory.
			Player target = ((args.get(0) instanceof Player t) ? t : player);

			player.sendMessage(MiniMessageUtil.deserialize("<yellow><bold>WARNING! <reset><yellow>This command is still in ALPHA testing, duplication may occur if spam clicking is involved."));
			new InventoryViewMenu(plugin, player, target).open();
			player.playSound(player.getLocation(), Sound.BLOCK_CHEST_OPEN, 1, 1);
		});
	}
}
