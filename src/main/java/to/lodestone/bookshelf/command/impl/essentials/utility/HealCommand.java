/*
 * Registers the heal command, which sets the sender or selected living entities to their
 * max-health attribute value. It can also suppress the healed message and put out fire. The flag
 * slot takes -s for silent, -e for extinguish, or -se for both, and each target goes through
 * healPlayer.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.ArgumentSuggestions;
import dev.jorel.commandapi.arguments.EntitySelectorArgument;
import dev.jorel.commandapi.arguments.StringArgument;

import java.util.Collection;
import java.util.Objects;

import org.bukkit.attribute.Attribute;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class HealCommand extends ToggleableCommand {
	public HealCommand(BookshelfPlugin plugin) {
		super(plugin, "heal", "utility");

		this.permission("lodestone.bookshelf.commands.utility.heal");

		this.optionalArguments(new EntitySelectorArgument.ManyEntities("targets"));
		this.optionalArguments(new StringArgument("flag").replaceSuggestions(ArgumentSuggestions.strings(
				"-s", "-e", "-se"
		)));

		this.executes((sender, args) -> {
			Collection<Entity> entities = (Collection<Entity>) args.get("targets");
			// Both flags are read from the same string, ignoring case. For example, -SE sets both,
			// and any other text sets neither.
			boolean silent = (args.get("flag") instanceof String flag) && ((flag.equalsIgnoreCase("-s") || flag.equalsIgnoreCase("-se")));
			boolean extinguish = (args.get("flag") instanceof String extinguishFlag) && ((extinguishFlag.equalsIgnoreCase("-e") || extinguishFlag.equalsIgnoreCase("-se")));

			if (sender instanceof Player player) {
				if (entities == null) {
					healPlayer(player, player, silent, extinguish);
				} else {
					// Non-living entities are filtered out because health is set through
					// LivingEntity.
					entities.stream()
							.filter(e -> e instanceof LivingEntity)
							.map(LivingEntity.class::cast)
							.forEach(p -> healPlayer(player, p, silent, extinguish));
				}
			} else {
				// A console sender needs at least one living entity among the targets. A selection
				// of only non-living entities gets the error line instead.
				if (entities == null || !entities.stream().anyMatch(e -> e instanceof LivingEntity)) {
					sender.sendMessage(MiniMessageUtil.deserialize("<red>A player is required to run this command here"));
				} else {
					entities.stream()
							.filter(e -> e instanceof LivingEntity)
							.map(LivingEntity.class::cast)
							.forEach(p -> healPlayer(sender, p, silent, extinguish));
				}
			}
		});
	}

	/* Functions */
	private void healPlayer(CommandSender sender, LivingEntity target, boolean silent, boolean extinguish) {
		// Heals to the current max-health attribute value, modifiers included. requireNonNull
		// throws if the entity has no such attribute.
		double maxHealth = Objects.requireNonNull(target.getAttribute(Attribute.GENERIC_MAX_HEALTH)).getValue();
		target.setHealth(maxHealth);

		if (!silent)
			target.sendMessage(
					MiniMessageUtil.deserialize("You've been healed!")
			);
		if (extinguish)
			target.setFireTicks(0);
		// The sender is told separately only when the healed entity is someone else.
		if (!target.equals(sender))
			sender.sendMessage(
					MiniMessageUtil.deserialize("%s has been healed!", target.getName())
			);
	}
}
