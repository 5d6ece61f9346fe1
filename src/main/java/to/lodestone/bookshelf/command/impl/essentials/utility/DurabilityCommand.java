/*
 * Sets the durability of the sending player's held item. It either sets an exact remaining value
 * or, through the random subcommand, a random damage value. Both paths reject an empty hand and
 * items whose meta is not Damageable. Both edit the Damageable meta and write it back with
 * setItemMeta so the change reaches the stack. The exact path turns the requested remaining
 * durability into damage by subtracting it from the material's maximum.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.IntegerArgument;
import dev.jorel.commandapi.executors.CommandArguments;

import java.lang.reflect.Method;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.command.Command;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class DurabilityCommand extends ToggleableCommand {

    private final BookshelfPlugin plugin;

    public DurabilityCommand(BookshelfPlugin plugin) {
        super(plugin, "durability", "utility");
        permission("lodestone.bookshelf.commands.utility.durability");
        subCommand(new Command("random")
                .executes((sender, args) -> {
                    if (sender instanceof Player player) {
                        ItemStack mainHand = player.getInventory().getItemInMainHand();

                        if (mainHand.getType().isEmpty()) {
                            player.sendMessage(MiniMessageUtil.deserialize("<red>You cannot change the durability of nothing!"));
                            return;
                        }

                        ItemMeta meta = mainHand.getItemMeta();
                        // Only meta implementing Damageable can carry a damage value; any other
                        // item stops here with a message.
                        if (!(meta instanceof Damageable damageable)) {
                            player.sendMessage(MiniMessageUtil.deserialize("<red>You cannot change the durability of this item!"));
                            return;
                        }

                        // This checks to see if the item's meta extends damageable and also has a max durability
                        try {
                            // The methods are looked up reflectively, so the code still runs where
                            // the Damageable type lacks them. A missing method or a failed call
                            // drops to the catch.
                            Method hasMaxDamageMethod = damageable.getClass().getMethod("hasMaxDamage");
                            Method getMaxDamageMethod = damageable.getClass().getMethod("getMaxDamage");
                            boolean hasMaxDamage = (boolean) hasMaxDamageMethod.invoke(damageable);
                            // A per-item maximum is preferred when the meta reports one; otherwise
                            // the material's maximum durability is used.
                            int maxDamage = hasMaxDamage ? (int) getMaxDamageMethod.invoke(damageable) : (int) mainHand.getType().getMaxDurability();
                            // Math.random() returns a value in [0, 1) and the cast truncates, so
                            // damage lands in 0 to max minus 1. For a maximum of 250, that is 0 to
                            // 249.
                            damageable.setDamage((int) (Math.random() * maxDamage));
                        } catch (Throwable ignored) {
                            // This fallback, used when reflection fails, relies only on the
                            // material's maximum durability.
                            damageable.setDamage((int) (Math.random() * mainHand.getType().getMaxDurability()));
                        }

                        // getItemMeta returns a copy, so the edited meta must be set back for the
                        // item to change.
                        mainHand.setItemMeta(damageable);
                        // The number reported here is the new damage value, not the remaining
                        // durability.
                        player.sendMessage(MiniMessageUtil.deserialize("Changed the durability of your item to %s", damageable.getDamage()));
                    } else {
                        sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
                    }
                })
        );
        // The argument has a minimum of 0, so negative values are refused before execution.
        arguments(new IntegerArgument("durability", 0));
        executes(this::executeCommand);
        this.plugin = plugin;
    }

    public void executeCommand(CommandSender sender, CommandArguments args) {
        if (sender instanceof Player player) {
            if (args.get(0) instanceof Integer durability) {
                ItemStack mainHand = player.getInventory().getItemInMainHand();

                if (mainHand.getType().isEmpty()) {
                    player.sendMessage(MiniMessageUtil.deserialize("<red>You cannot change the durability of nothing!"));
                    return;
                }

                if (!(mainHand.getItemMeta() instanceof Damageable damageable)) {
                    player.sendMessage(MiniMessageUtil.deserialize("<red>You cannot change the durability of this item!"));
                    return;
                }

                // Values above the material's maximum would give negative damage, so they are
                // refused.
                if (durability > mainHand.getType().getMaxDurability()) {
                    player.sendMessage(MiniMessageUtil.deserialize("<red>That durability is too high!"));
                    return;
                }

                // Damage is the maximum minus the requested durability. With a maximum of 1561 and
                // a request of 1000, damage becomes 561; requesting the maximum gives damage 0, a
                // fully repaired item.
                damageable.setDamage(mainHand.getType().getMaxDurability() - durability);
                mainHand.setItemMeta(damageable);
                player.sendMessage(MiniMessageUtil.deserialize("Changed the durability of your item to %s", durability));
            }
        } else {
            sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
        }
    }
}
