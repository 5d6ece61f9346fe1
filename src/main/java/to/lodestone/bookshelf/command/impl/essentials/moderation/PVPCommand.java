/*
 * Toggles the game manager's PVP setting, saves the plugin config after each change and tells the
 * sender whether PVP is now on or off.
 */
package to.lodestone.bookshelf.command.impl.essentials.moderation;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class PVPCommand extends ToggleableCommand {

    public PVPCommand(BookshelfPlugin plugin) {
        super(plugin, "pvp", "moderation");

        permission("lodestone.bookshelf.commands.moderation.pvp");
        aliases("togglepvp");

        executes((sender, args) -> {
            if (plugin.getGameManager().isPVPEnabled()) {
                plugin.getGameManager().setPVPEnabled(false);
                // The save happens inside each branch, before the reply and the return, so the
                // early return cannot skip the write.
                plugin.config().save();
                sender.sendMessage(MiniMessageUtil.deserialize("PVP is now disabled!"));
                return;
            }
            plugin.getGameManager().setPVPEnabled(true);
            plugin.config().save();
            sender.sendMessage(MiniMessageUtil.deserialize("PVP is now enabled!"));
        });

    }

}
