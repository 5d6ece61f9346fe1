/*
 * Toggles the daylight-cycle game rule in the server's first loaded world from a player-run
 * "freeze" subcommand, and tells the player which state it switched to.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import org.bukkit.GameRule;
import org.bukkit.World;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.command.Command;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class TimeCommand extends ToggleableCommand {
    private final BookshelfPlugin plugin;


    public TimeCommand(BookshelfPlugin plugin) {
        super(plugin, "time", "utility");
        this.permission("lodestone.commands.utility.time");

        this.subCommand(
                new Command("freeze")
                        .executesPlayer((player, args) -> {
                            // Only index 0 of the loaded worlds is changed; every other world
                            // keeps its own rule.
                            World mainWorld = plugin.getServer().getWorlds().get(0);
                            // Boolean.TRUE.equals treats a null rule value as "not cycling", so
                            // that case takes the enabling branch.
                            boolean isDaylightCycling =
                                    Boolean.TRUE.equals(mainWorld.getGameRuleValue(GameRule.DO_DAYLIGHT_CYCLE));
                            if (isDaylightCycling) {
                                mainWorld.setGameRule(GameRule.DO_DAYLIGHT_CYCLE, false);
                                player.sendMessage(MiniMessageUtil.deserialize("Disabled daylight cycling"));
                            } else {
                                mainWorld.setGameRule(GameRule.DO_DAYLIGHT_CYCLE, true);
                                player.sendMessage(MiniMessageUtil.deserialize("Enabled daylight cycling"));
                            }
                        })
        );
        this.plugin = plugin;
    }
}
