/*
 * Registers the flyspeed command, which sets the Bukkit fly speed of the sender or of selected
 * players, either from a named preset or from a number. The executor first tries to match the raw
 * text to a SpeedType. If nothing matches, it parses the text as a number and divides it by ten.
 * Each target then goes through setFlySpeed, which applies the speed and sends the messages. A
 * sender that is not a player must name at least one target.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.ArgumentSuggestions;
import dev.jorel.commandapi.arguments.EntitySelectorArgument;
import dev.jorel.commandapi.arguments.StringArgument;

import java.util.Arrays;
import java.util.Collection;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.EnumUtil;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;
import to.lodestone.bookshelfapi.api.util.StringUtil;

public class FlySpeedCommand extends ToggleableCommand {
	/**
	 * Preset names are suggested in title case. Matching uses the upper-cased input, so "low" and
	 * "Low" both select LOW.
	 */
	enum SpeedType {LOW, NORMAL, MEDIUM, HIGH}

	private final BookshelfPlugin plugin;

	public FlySpeedCommand(BookshelfPlugin plugin) {
		super(plugin, "flyspeed", "utility");

		this.permission("lodestone.bookshelf.commands.utility.flyspeed");

		// A string slot lets one argument take either a preset name or a numeric value.
		this.arguments(new StringArgument("speed_value")
				.replaceSuggestions(ArgumentSuggestions.strings(
						(info) -> Arrays.stream(SpeedType.values()).map(s -> StringUtil.titleCase(s.name(), true)).toArray(String[]::new)
				))
		);

		this.optionalArguments(new EntitySelectorArgument.ManyPlayers("targets"));
		// Silence is requested by passing the literal text -s in this slot. Any other text leaves
		// the messages on.
		this.optionalArguments(new StringArgument("-s"));

		this.executes((sender, args) -> {
			Collection<Player> players = (Collection<Player>) args.get("targets");
			boolean isSilent = (args.get("-s") instanceof String s) && (s.equalsIgnoreCase("-s"));
			String speedValueRaw = (String) args.get("speed_value");
			// A null result is treated as "not a preset", which sends the input to the numeric
			// path below.
			SpeedType speedType = EnumUtil.fetchEnum(SpeedType.class, (speedValueRaw == null ? null : speedValueRaw.toUpperCase()));

			if (speedType == null) {
				// Numeric values are given on a scale ten times the Bukkit fly speed
				try {
					// Text that is neither a preset nor a number makes parsing throw, and the
					// catch below reports it. Example: "5" parses to 5.0, is applied as 0.5f and
					// is shown as "5.0".
					double speedValue = Double.parseDouble(speedValueRaw);

					if (sender instanceof Player player) {
						if (players == null) {
							setFlySpeed(player, player, String.valueOf(speedValue), (float) speedValue / 10, isSilent);
						} else {
							players.forEach(p -> setFlySpeed(player, p, String.valueOf(speedValue), (float) speedValue / 10, isSilent));
						}
					} else {
						if (players == null || players.size() <= 0) {
							sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
						} else {
							players.forEach(p -> setFlySpeed(sender, p, String.valueOf(speedValue), (float) speedValue / 10, isSilent));
						}
					}
					// Returning here keeps the preset switch below from running with a null
					// speedType.
					return;
				} catch (Throwable ignored) {
					// The catch also covers the setFlySpeed calls, so a number Bukkit rejects also
					// ends here. For example, 20 becomes 2.0f, which is outside the -1 to 1 range.
					sender.sendMessage(Component.text("Not a valid fly speed value").color(NamedTextColor.RED));
					return;
				}
			}

			// Preset speeds on Bukkit's scale are Low 0.05, Normal 0.1, Medium 0.5 and High 1.0.
			if (sender instanceof Player player) {
				if (players == null) {
					switch (speedType) {
						case LOW -> setFlySpeed(player, player, "Low", .05f, isSilent);
						case NORMAL -> setFlySpeed(player, player, "Normal", .1f, isSilent);
						case MEDIUM -> setFlySpeed(player, player, "Medium", .5f, isSilent);
						case HIGH -> setFlySpeed(player, player, "High", 1f, isSilent);
					}
				} else {
					players.forEach(p -> {
						switch (speedType) {
							case LOW -> setFlySpeed(player, p, "Low", .05f, isSilent);
							case NORMAL -> setFlySpeed(player, p, "Normal", .1f, isSilent);
							case MEDIUM -> setFlySpeed(player, p, "Medium", .5f, isSilent);
							case HIGH -> setFlySpeed(player, p, "High", 1f, isSilent);
						}
					});
				}
			} else {
				if (players == null || players.size() <= 0) {
					sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
				} else {
					players.forEach(p -> {
						switch (speedType) {
							case LOW -> setFlySpeed(sender, p, "Low", .05f, isSilent);
							case NORMAL -> setFlySpeed(sender, p, "Normal", .1f, isSilent);
							case MEDIUM -> setFlySpeed(sender, p, "Medium", .5f, isSilent);
							case HIGH -> setFlySpeed(sender, p, "High", 1f, isSilent);
						}
					});
				}
			}
		});

		this.plugin = plugin;
	}

	/* Functions */
	private void setFlySpeed(CommandSender sender, Player target, String type, float speed, boolean silent) {
		// The target is told unless silent is set. The sender gets a separate confirmation only
		// when the target is someone else, so a player changing their own speed sees one message,
		// or none when silent.
		target.setFlySpeed(speed);

		if (!silent)
			target.sendMessage(Component.text(String.format("Your fly speed has been set to %s.", type)));
		if (target != sender)
			sender.sendMessage(Component.text(String.format("%s's fly speed has been set to %s.", target.getName(), type)));
	}
}
