/*
 * Registers the "bookshelf" command in the "lodestone" group passed to ToggleableCommand, behind
 * one permission. Run with no words, it reports the plugin version to any sender. Its "item"
 * subcommand is for players only: it looks a custom item up by id in the plugin's item manager and
 * gives the built stack to the caller.
 */
package to.lodestone.bookshelf.command.impl.lodestone;

import dev.jorel.commandapi.arguments.ArgumentSuggestions;
import dev.jorel.commandapi.arguments.StringArgument;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.command.Command;
import to.lodestone.bookshelfapi.api.item.CustomItem;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class BookshelfCommand extends ToggleableCommand {

    public BookshelfCommand(BookshelfPlugin plugin) {
        super(plugin, "bookshelf", "lodestone");

        permission("lodestone.bookshelf.commands.lodestone.bookshelf");

        // "bookshelf item ID" is the only way to obtain a registered custom item.
        subCommand(new Command("item")
                .arguments(new StringArgument("id")
                        .replaceSuggestions(ArgumentSuggestions.strings(i -> plugin.getItemManager().getItems().stream().map(CustomItem::id).toArray(String[]::new))))
                .executesPlayer((player, args) -> {
                    String id = (String) args.get("id");
                    CustomItem item = plugin.getItemManager().getItem(id);
                    // Suggestions come from the registered ids, but the player may type any
                    // string, so an unknown id stops here with an error and no item is given.
                    if (item == null) {
                        player.sendMessage(MiniMessageUtil.deserialize("<red>There is no custom item called %s", id));
                        return;
                    }
                    // build() makes a new stack on each call, tagged with the item's id, so
                    // CustomItemManager's hit handler can recognise it later.
                    player.getInventory().addItem(item.build());
                    player.sendMessage(MiniMessageUtil.deserialize("Gave you the custom item %s", id));
                }));

        // This form has no player restriction, so the console can use it.
        executes((sender, args) -> sender.sendMessage(MiniMessageUtil.deserialize("This server is running Bookshelf %s", BookshelfPlugin.VERSION)));
    }

}
