/*
 * Registers the hat command, which puts a copy of the sender's main-hand item on the heads of
 * selected living entities. When the only target is the sender, the main-hand and helmet slots are
 * swapped instead. Non-living entities in the selection are dropped, and only players can run it.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.EntitySelectorArgument;
import dev.jorel.commandapi.executors.CommandArguments;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class HatCommand extends ToggleableCommand {
	private final BookshelfPlugin plugin;

	public HatCommand(BookshelfPlugin plugin) {
		super(plugin, "hat", "utility");

		this.permission("lodestone.bookshelf.commands.utility.hat");

		this.optionalArguments(new EntitySelectorArgument.ManyEntities("targets"));

		this.executes(this::executeCommand);

		this.plugin = plugin;
	}

	public void executeCommand(CommandSender sender, CommandArguments args) {
		if (sender instanceof Player player) {
			// An omitted selector becomes an empty list, so running the command with no targets
			// reaches the error below instead of defaulting to the sender.
			List<LivingEntity> entities = Objects.requireNonNullElse((List<Entity>) args.get("targets"), new ArrayList<Entity>())
					.stream().filter(e -> e instanceof LivingEntity).map(LivingEntity.class::cast).toList();

			if (entities.size() == 0) {
				sender.sendMessage(Component.text("Please specify a player to wear the item.").color(NamedTextColor.RED));
				return;
			}

			// The item is cloned before the hand slot is overwritten below, so the helmet keeps
			// the original item.
			ItemStack item = player.getInventory().getItemInMainHand().clone();

			// With the sender as the only target, the old helmet (or null, which empties the slot)
			// goes into the held slot and the item goes on the head. For example, a player holding
			// a pumpkin while wearing a diamond helmet ends up holding the diamond helmet.
			if (entities.size() == 1 && entities.get(0).equals(player)) {
				ItemStack originalHelmet = (player.getInventory().getHelmet() == null ? null : player.getInventory().getHelmet().clone());
				player.getInventory().setItem(player.getInventory().getHeldItemSlot(), originalHelmet);
				player.getInventory().setHelmet(item);
				player.sendMessage(Component.text("You are now wearing that item!"));
			} else {
				// Other targets get the item while the sender keeps the held stack. Entities whose
				// equipment is null are skipped but are still counted in the message.
				entities.forEach(entity -> {
					if (entity.getEquipment() != null)
						entity.getEquipment().setHelmet(item);
				});
				player.sendMessage(MiniMessageUtil.deserialize("%s entities are now wearing that item!", String.valueOf(entities.size())));
			}
		} else {
			sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
		}
	}
}
