// Part of the stand-in for CommandAPI (see README).
package dev.jorel.commandapi.executors;

import org.bukkit.entity.Player;

@FunctionalInterface
public interface PlayerCommandExecutor {
    void run(Player player, CommandArguments args);
}
