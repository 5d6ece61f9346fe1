/*
 * Registers a time command whose freeze subcommand toggles the daylight cycle game rule on the
 * first world in the server's world list. It reads the current rule value, writes the opposite,
 * and tells the sender which way it went; no other world is touched.
 */
package to.lodestone.bookshelf.command.impl.essentials.vanilla;


import org.bukkit.GameRule;
import org.bukkit.World;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.command.Command;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class TimeCommand extends ToggleableCommand {

    private final BookshelfPlugin plugin;

    public TimeCommand(BookshelfPlugin plugin) {
        super(plugin, "time", "vanilla",false);

        permission("lodestone.bookshelf.commands.vanilla.time");

        subCommand(new Command("freeze").executes((sender, args) -> {
            World mainWorld = plugin.getServer().getWorlds().get(0);
            // A null rule value counts as not cycling, so in that case the toggle turns cycling
            // on.
            boolean isDaylightCycling = Boolean.TRUE.equals(mainWorld.getGameRuleValue(GameRule.DO_DAYLIGHT_CYCLE));
            if (isDaylightCycling) {
                mainWorld.setGameRule(GameRule.DO_DAYLIGHT_CYCLE, false);
                sender.sendMessage(MiniMessageUtil.deserialize("Disabled daylight cycling"));
            } else {
                mainWorld.setGameRule(GameRule.DO_DAYLIGHT_CYCLE, true);
                sender.sendMessage(MiniMessageUtil.deserialize("Enabled daylight cycling"));
            }
        }));

        this.plugin = plugin;
    }



}
