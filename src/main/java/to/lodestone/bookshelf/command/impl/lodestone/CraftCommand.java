package to.lodestone.bookshelf.command.impl.lodestone;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;

public class CraftCommand extends ToggleableCommand {

    public CraftCommand(BookshelfPlugin plugin) {
        super(plugin, "craft", "lodestone");

        permission("lodestone.bookshelf.commands.lodestone.craft");

        // A null location opens a crafting table that needs no block nearby.
        executesPlayer((player, args) -> player.openWorkbench(null, true));
    }

}
