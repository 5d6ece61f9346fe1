/*
 * Registers the itemcooldown command (alias ic), which puts the sending player's items of the
 * given material on a cooldown for a number of seconds and reports the result.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.IntegerArgument;
import dev.jorel.commandapi.arguments.ItemStackArgument;
import dev.jorel.commandapi.executors.CommandArguments;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;
import to.lodestone.bookshelfapi.api.util.StringUtil;

public class ItemCooldownCommand extends ToggleableCommand {
	private final BookshelfPlugin plugin;

	public ItemCooldownCommand(BookshelfPlugin plugin) {
		super(plugin, "itemcooldown", "utility");

		this.aliases("ic");

		this.permission("lodestone.bookshelf.commands.utility.itemcooldown");

		this.arguments(new ItemStackArgument("item"));
		this.arguments(new IntegerArgument("seconds"));

		this.executes(this::executeCommand);

		this.plugin = plugin;
	}

	public void executeCommand(CommandSender sender, CommandArguments args) {
		if (sender instanceof Player player) {
			// Arguments are read by position, item first and then seconds. If either is not the
			// expected type, the command does nothing and sends no message.
			if (!(args.get(0) instanceof ItemStack itemStack) || !(args.get(1) instanceof Integer seconds)) return;

			// Bukkit cooldowns count ticks at 20 per second, so 5 seconds becomes 100 ticks. The
			// cooldown applies to the whole material, not to one stack.
			player.setCooldown(itemStack.getType(), seconds * 20);
			// The duration text is built from milliseconds, hence the factor of 1000.
			player.sendMessage(MiniMessageUtil.deserialize("Set cooldown of %s to %s", StringUtil.titleCase(itemStack.getType().name(), true), StringUtil.getTimeString(seconds * 1000)));
		} else {
			sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
		}
	}
}
