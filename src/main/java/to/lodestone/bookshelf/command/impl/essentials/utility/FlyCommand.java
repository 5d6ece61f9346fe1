/*
 * Registers the fly command, which switches flight for the sender or for selected players, either
 * flipping the current setting or forcing it to a given boolean. The executor picks the targets
 * and the mode, then passes each target to toggleFlyState or setFlyState. Both methods change the
 * allow-flight and flying flags together and report the result to the sender. A sender that is not
 * a player must name at least one target.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.BooleanArgument;
import dev.jorel.commandapi.arguments.EntitySelectorArgument;

import java.util.Collection;
import java.util.Optional;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class FlyCommand extends ToggleableCommand {
	public FlyCommand(BookshelfPlugin plugin) {
		super(plugin, "fly", "utility");

		this.permission("lodestone.bookshelf.commands.utility.fly");

		this.optionalArguments(new EntitySelectorArgument.ManyPlayers("targets"));
		this.optionalArguments(new BooleanArgument("state"));

		// Targets fall back to the sender only when the sender is a player. An absent state means
		// toggle and a present one means set.
		this.executes((sender, args) -> {
			Collection<Player> players = (Collection<Player>) args.get("targets");
			Optional<Boolean> state = args.getOptionalUnchecked("state");

			if (sender instanceof Player player) {
				if (players == null) {
					if (state.isEmpty())
						toggleFlyState(player, player);
					else
						setFlyState(player, player, state.get());
				} else {
					if (state.isEmpty())
						players.forEach(p -> toggleFlyState(player, p));
					else
						players.forEach(p -> setFlyState(player, p, state.get()));
				}
			} else {
				// Console and other non-player senders have no self to fall back on, so a missing
				// or empty selection is refused.
				if (players == null || players.size() <= 0) {
					sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
				} else {
					if (state.isEmpty())
						players.forEach(p -> toggleFlyState(sender, p));
					else
						players.forEach(p -> setFlyState(sender, p, state.get()));
				}
			}
		});
	}

	/* Functions */
	public void toggleFlyState(CommandSender sender, Player target) {
		// The new value is the inverse of allow-flight, not of the flying flag. For example, a
		// player who is allowed to fly but standing on the ground ends up with both flags false.
		boolean toggleState = !target.getAllowFlight();

		target.setAllowFlight(toggleState);
		// Flying is set to the same value so the player's in-air state follows the new permission
		// at once.
		target.setFlying(toggleState);

		sender.sendMessage(Component.text(
				String.format("%s %s flying",
						(target != sender ? target.getName() + " is" : "You are"),
						(toggleState ? "now" : "no longer")
				)));
	}

	public void setFlyState(CommandSender sender, Player target, boolean state) {
		// A request that matches the current allow-flight value sends a red notice and returns
		// before any change, so no success line is sent.
		if (target.getAllowFlight() && state) {
			sender.sendMessage(MiniMessageUtil.deserialize("<red>%s can already fly", target.getName()));
			return;
		} else if (!target.getAllowFlight() && !state) {
			sender.sendMessage(MiniMessageUtil.deserialize("<red>%s can already not fly", target.getName()));
			return;
		}

		target.setAllowFlight(state);
		target.setFlying(state);

		sender.sendMessage(Component.text(
				String.format("%s %s flying",
						(target != sender ? target.getName() + " is" : "You are"),
						(target.getAllowFlight() ? "now" : "no longer")
				)));
	}
}
