/*
 * Lets a player turn on or off whether they see private messages sent between others. The choice
 * is stored as social_spy_enabled in the player's section of the per-player file, and that file is
 * saved on every change. A request that matches the value already stored is refused with an
 * "already" message, and nothing is written.
 */
package to.lodestone.bookshelf.command.impl.essentials.moderation;

import dev.jorel.commandapi.arguments.ArgumentSuggestions;
import dev.jorel.commandapi.arguments.StringArgument;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelfapi.api.command.Command;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class SocialSpyCommand extends Command {

    public SocialSpyCommand(BookshelfPlugin plugin) {
        super("socialspy");

        permission("lodestone.bookshelf.commands.moderation.socialspy");

        arguments(new StringArgument("value")
                .replaceSuggestions(ArgumentSuggestions.strings(i -> new String[]{"on", "off"})));

        executes((sender, args) -> {
            // The setting is keyed by the sender's UUID, so the console and other non-player
            // senders are turned away.
            if (!(sender instanceof Player player)) {
                sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
                return;
            }


            // If the value argument is not a String, the command does nothing and sends no reply.
            if (args.get(0) instanceof String value) {

                // A player with no stored section gets a new empty one in players.yml, so the
                // checks below treat the key as unset.
                ConfigurationSection section = plugin.players().getSection(player.getUniqueId());
                if (section == null) {
                    section = plugin.players().get().createSection(player.getUniqueId().toString());
                }

                if (value.equalsIgnoreCase("on")) {
                    // Both the contains check and the getBoolean check are needed. When the key is
                    // missing, neither "already" branch fires, so "on" stores true and "off"
                    // stores an explicit false instead of being refused.
                    if (section.contains("social_spy_enabled") && section.getBoolean("social_spy_enabled")) {
                        player.sendMessage(MiniMessageUtil.deserialize("<red>Your social spy is already on"));
                        return;
                    }
                    section.set("social_spy_enabled", true);
                    player.sendMessage(MiniMessageUtil.deserialize("You will now view incoming private messages"));
                    plugin.players().save();
                } else if (value.equalsIgnoreCase("off")) {
                    if (section.contains("social_spy_enabled") && !section.getBoolean("social_spy_enabled")) {
                        player.sendMessage(MiniMessageUtil.deserialize("<red>Your social spy is already off"));
                        return;
                    }
                    section.set("social_spy_enabled", false);
                    player.sendMessage(MiniMessageUtil.deserialize("You will no longer view incoming private messages"));
                    plugin.players().save();
                } else {
                    // Any other word, such as "yes", reaches this branch, and nothing is saved.
                    player.sendMessage(MiniMessageUtil.deserialize("<red>Invalid Option! Use \"on\" or \"off\""));
                }
            }
        });
    }

}
