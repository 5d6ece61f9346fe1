/*
 * Sends a private message between two online players and copies it to social spies, with the alias
 * "msg". The command form and ReplyCommand both call whisper. whisper checks the recipient's block
 * list and privacy flag, sends formatted copies, and then stores each side as the other's reply
 * partner.
 */
package to.lodestone.bookshelf.command.impl.lodestone.privacy;

import dev.jorel.commandapi.arguments.GreedyStringArgument;
import dev.jorel.commandapi.arguments.PlayerArgument;

import net.kyori.adventure.text.Component;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.manager.IPlayerManager;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class WhisperCommand extends ToggleableCommand {

    public WhisperCommand(BookshelfPlugin plugin) {
        super(plugin, "whisper", "lodestone");

        permission("lodestone.bookshelf.commands.lodestone.whisper");
        aliases("msg");

        arguments(new PlayerArgument("target"), new GreedyStringArgument("message"));

        // The greedy message argument comes last, so it takes the rest of the line, spaces
        // included.
        executesPlayer((player, args) -> whisper(plugin, player, (Player) args.get("target"), (String) args.get("message")));
    }

    /**
     * Also used by ReplyCommand. The message text is added as plain text, so it is never read as
     * MiniMessage tags.
     */
    public static void whisper(BookshelfPlugin plugin, Player sender, Player target, String message) {
        IPlayerManager players = plugin.getPlayerManager();
        // isBlocked(target, sender) asks whether the recipient has blocked the sender, not the
        // other way round, so a sender who blocked the target can still message them. Privacy
        // refuses every sender.
        if (players.isBlocked(target.getUniqueId(), sender.getUniqueId()) || players.hasPrivacy(target.getUniqueId())) {
            sender.sendMessage(MiniMessageUtil.deserialize("<red>%s is not accepting private messages", target.getName()));
            return;
        }

        // One component is appended to all the copies, so the sender, the recipient and the spies
        // see the same text.
        Component text = Component.text(message);
        sender.sendMessage(MiniMessageUtil.deserialize("<gray>[You -> %s]</gray> ", target.getName()).append(text));
        target.sendMessage(MiniMessageUtil.deserialize("<gray>[%s -> You]</gray> ", sender.getName()).append(text));

        // Every other online player with social spy on sees a copy.
        for (Player spy : plugin.getServer().getOnlinePlayers()) {
            ConfigurationSection section = plugin.players().getSection(spy.getUniqueId());
            // The identity checks keep the two parties from also getting a spy copy. Players with
            // no section in players.yml are skipped, and a missing flag reads as false.
            if (spy != sender && spy != target && section != null && section.getBoolean("social_spy_enabled")) {
                spy.sendMessage(MiniMessageUtil.deserialize("<gray>[Spy] [%s -> %s]</gray> ", sender.getName(), target.getName()).append(text));
            }
        }

        // Set only after a delivered message, so a refused whisper leaves earlier partners as they
        // were. Each call overwrites: if A whispers B and then C whispers B, B's reply goes to C.
        players.setReplyPartner(sender.getUniqueId(), target.getUniqueId());
        players.setReplyPartner(target.getUniqueId(), sender.getUniqueId());
    }
}
