/*
 * Replaces the lore of the item in a player's main hand with up to ten lines given as arguments.
 * The first line is required and nine more are optional. Each present argument is parsed as
 * MiniMessage and stripped of italics, and the whole list is written into the item meta in one
 * edit, replacing any lore already there. Non-player senders and an empty hand get an error
 * instead.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.TextArgument;
import dev.jorel.commandapi.executors.CommandArguments;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class LoreCommand extends ToggleableCommand {
    private final BookshelfPlugin plugin;
    public LoreCommand(BookshelfPlugin plugin) {
        super(plugin, "lore", "utility");
        permission("lodestone.bookshelf.commands.utility.lore");
        arguments(
                new TextArgument("line_one")
        );
        optionalArguments(
                new TextArgument("line_two"),
                new TextArgument("line_three"),
                new TextArgument("line_four"),
                new TextArgument("line_five"),
                new TextArgument("line_six"),
                new TextArgument("line_seven"),
                new TextArgument("line_eight"),
                new TextArgument("line_nine"),
                new TextArgument("line_ten")
        );
        executes(this::executeCommand);
        this.plugin = plugin;
    }

    public void executeCommand(CommandSender sender, CommandArguments args) {
        if (sender instanceof Player player) {
            if (args.get(0) instanceof String lore) {
                final ItemStack mainHand = player.getInventory().getItemInMainHand();
                // An empty hand shows up as an empty material type such as air, which has no meta
                // to edit, so the command stops here.
                if (mainHand.getType().isEmpty()) {
                    player.sendMessage(MiniMessageUtil.deserialize("<red>You cannot change the lore of nothing!"));
                    return;
                }
                final List<Component> lores = new ArrayList<>();
                // Indices 0 to 9 cover line_one to line_ten. Absent optional arguments are not
                // Strings and are skipped, so giving lines one to three yields a three-line lore.
                for (int i = 0; i < 10; i++) {
                    if (args.get(i) instanceof String str) {
                        lores.add(MiniMessageUtil.deserialize(str));
                    }
                }
                // Italic is turned off explicitly because the client shows lore text in italics by
                // default.
                mainHand.editMeta(meta -> meta.lore(lores.stream().map(c -> c.decoration(TextDecoration.ITALIC, false)).toList()));
                player.sendMessage(MiniMessageUtil.deserialize("Changed the lore of your item!", lore));
            }
        } else {
            sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
        }
    }
}
