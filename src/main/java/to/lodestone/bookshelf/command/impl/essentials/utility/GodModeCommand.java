/*
 * Registers the godmode command (alias god), which marks or unmarks players with a boolean entry
 * under the plugin's godmode key in their persistent data container. Presence of the key counts as
 * enabled, and disabling removes the key rather than storing false. executeCommand routes to
 * toggleGodMode when no state is given and to setGodMode otherwise. With no targets named, the
 * sender is used as the target only when it is a player.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.BooleanArgument;
import dev.jorel.commandapi.arguments.EntitySelectorArgument;
import dev.jorel.commandapi.executors.CommandArguments;

import java.util.Collection;
import java.util.Optional;

import org.bukkit.NamespacedKey;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class GodModeCommand extends ToggleableCommand {
	private final BookshelfPlugin plugin;

	public GodModeCommand(BookshelfPlugin plugin) {
		super(plugin, "godmode", "utility");

		this.permission("lodestone.bookshelf.commands.utility.godmode");
		this.aliases("god");

		this.optionalArguments(new EntitySelectorArgument.ManyPlayers("targets"));
		this.optionalArguments(new BooleanArgument("state"));

		this.executes(this::executeCommand);

		this.plugin = plugin;
	}

	public void executeCommand(CommandSender sender, CommandArguments args) {
		// Null targets means the selector was omitted, and then only a player sender can act, on
		// itself.
		Collection<Player> players = (Collection<Player>) args.get("targets");
		Optional<Boolean> state = args.getOptionalUnchecked("state");

		if (players == null) {
			if (state.isPresent()) {
				if (sender instanceof Player player) {
					setGodMode(player, player, state.get(), false);
				} else {
					sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
				}
			} else {
				if (sender instanceof Player player) {
					toggleGodMode(player, player);
				} else {
					sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
				}
			}
		} else {
			// Named targets are handled for any sender, console included. mass is true here, so
			// targets already in the requested state are skipped quietly instead of each producing
			// an error line.
			players.forEach(p -> {
				if (state.isPresent()) {
					setGodMode(sender, p, state.get(), true);
				} else {
					toggleGodMode(sender, p);
				}
			});
		}
	}

	public void toggleGodMode(CommandSender sender, Player target) {
		// The key is rebuilt on each call from the plugin namespace and the fixed name godmode.
		// Equal keys address the same stored entry, so toggle and set read and write the same
		// flag.
		final NamespacedKey GOD_MODE_KEY = new NamespacedKey(plugin, "godmode");
		PersistentDataContainer container = target.getPersistentDataContainer();

		// Only presence of the key is checked, not the stored value.
		if (container.has(GOD_MODE_KEY)) {
			container.remove(GOD_MODE_KEY);
			sender.sendMessage(MiniMessageUtil.deserialize("God mode has been disabled for %s!", target.getName()));
		} else {
			container.set(GOD_MODE_KEY, PersistentDataType.BOOLEAN, true);
			sender.sendMessage(MiniMessageUtil.deserialize("God mode has been enabled for %s!", target.getName()));
		}
	}

	/**
	 * mass suppresses only the "already" notices. Every actual change is still reported to the
	 * sender.
	 */
	public void setGodMode(CommandSender sender, Player target, boolean state, boolean mass) {
		final NamespacedKey GOD_MODE_KEY = new NamespacedKey(plugin, "godmode");
		PersistentDataContainer container = target.getPersistentDataContainer();

		if (state) {
			if (container.has(GOD_MODE_KEY)) {
				if (!mass)
					sender.sendMessage(MiniMessageUtil.deserialize("<red>%s already has god mode enabled", target.getName()));
			} else {
				container.set(GOD_MODE_KEY, PersistentDataType.BOOLEAN, true);
				sender.sendMessage(MiniMessageUtil.deserialize("God mode has been enabled for %s!", target.getName()));
			}
		} else {
			if (container.has(GOD_MODE_KEY)) {
				container.remove(GOD_MODE_KEY);
				sender.sendMessage(MiniMessageUtil.deserialize("God mode has been disabled for %s!", target.getName()));
			} else {
				if (!mass)
					sender.sendMessage(MiniMessageUtil.deserialize("<red>%s already has god mode disabled", target.getName()));
			}
		}
	}
}
