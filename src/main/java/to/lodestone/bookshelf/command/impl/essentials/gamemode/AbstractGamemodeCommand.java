/*
 * Shared base for the game mode commands: it reads a mode word and an optional player selector,
 * then switches each resolved player's game mode and messages both sides. executeCommand parses
 * the arguments, resolves targets and hands each one to setGamemode, which maps names, numbers and
 * short aliases onto GameMode values. Subclasses either route their executor through
 * executeCommand or call setGamemode directly with a fixed alias.
 */
package to.lodestone.bookshelf.command.impl.essentials.gamemode;

import dev.jorel.commandapi.executors.CommandArguments;

import java.util.Collection;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;
import to.lodestone.bookshelfapi.api.util.StringUtil;

public abstract class AbstractGamemodeCommand extends ToggleableCommand {

    public AbstractGamemodeCommand(BookshelfPlugin plugin, String name) {
        super(plugin, name, "gamemode");
    }

    public void executeCommand(CommandSender sender, CommandArguments arguments) {
        // Argument 0 is the mode text; a missing or empty value stops here with a red message.
        String type = (String) arguments.get(0);
        if (type == null || type.length() == 0) {
            sender.sendMessage(Component.text("Please supply a valid game mode.").color(NamedTextColor.RED));
            return;
        }

        // A null collection means the optional selector was omitted, so the sender targets
        // themself; a non-player sender has no self to change and gets an error instead.
        Collection<Player> players = (Collection<Player>) arguments.get("targets");
        if (players == null) {
            if (sender instanceof Player player) {
                setGamemode(player, player, type.toLowerCase());
            } else {
                sender.sendMessage(MiniMessageUtil.deserialize("<red>A player is required to run this command here"));
            }
            return;
        }

        if (players.size() > 0) {
            // Lowercasing lets "GMC" or "Creative" hit the same case as "gmc" and "creative".
            players.forEach(p -> setGamemode(sender, p, type.toLowerCase()));
        } else {
            sender.sendMessage(MiniMessageUtil.deserialize("<red>There are no matching selectors"));
        }
    }

    protected void setGamemode(CommandSender executor, Player target, String gameMode) {
        // Accepts the full name, the numeric id (0 survival, 1 creative, 2 adventure, 3 spectator)
        // or the gm alias; any other value returns after the error, so no confirmation is sent.
        switch (gameMode) {
            case "creative", "1", "gmc" -> target.setGameMode(GameMode.CREATIVE);
            case "survival", "0", "gms" -> target.setGameMode(GameMode.SURVIVAL);
            case "spectator", "3", "gmsp" -> target.setGameMode(GameMode.SPECTATOR);
            case "adventure", "2", "gma" -> target.setGameMode(GameMode.ADVENTURE);
            default -> {
                executor.sendMessage(MiniMessageUtil.deserialize("<red>Please supply a valid gamemode!"));
                return;
            }
        }

        // Reference comparison picks two messages (executor and target) or one self message; the
        // mode name is read back from the target after the change and title-cased.
        if (target != executor) {
            executor.sendMessage(Component.text(String.format("Set %s's game mode to %s Mode", target.getName(), StringUtil.titleCase(target.getGameMode().name(), true))));
            target.sendMessage(Component.text(String.format("Your game mode has been updated to %s Mode", StringUtil.titleCase(target.getGameMode().name(), true))));
        } else {
            executor.sendMessage(Component.text(String.format("Set own game mode to %s Mode", StringUtil.titleCase(target.getGameMode().name(), true))));
        }
    }

}
