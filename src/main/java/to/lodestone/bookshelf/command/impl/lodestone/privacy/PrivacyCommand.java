/*
 * Turns a player's privacy flag on or off, or flips it, and stores it through the player manager.
 * While the flag is on, WhisperCommand refuses messages sent to that player.
 */
package to.lodestone.bookshelf.command.impl.lodestone.privacy;

import dev.jorel.commandapi.arguments.ArgumentSuggestions;
import dev.jorel.commandapi.arguments.StringArgument;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class PrivacyCommand extends ToggleableCommand {

    public PrivacyCommand(BookshelfPlugin plugin) {
        super(plugin, "privacy", "lodestone");

        permission("lodestone.bookshelf.commands.lodestone.privacy");

        // Only "on" and "off" are suggested, but a StringArgument accepts any word, so the handler
        // checks the value itself.
        optionalArguments(new StringArgument("value")
                .replaceSuggestions(ArgumentSuggestions.strings(i -> new String[]{"on", "off"})));

        executesPlayer((player, args) -> {
            String value = (String) args.get("value");
            boolean privacy;
            // Without a word the current state is flipped.
            if (value == null) {
                privacy = !plugin.getPlayerManager().hasPrivacy(player.getUniqueId());
            } else if (value.equalsIgnoreCase("on") || value.equalsIgnoreCase("off")) {
                // Case is ignored, so "ON" or "Off" work too. Only the two words reach this
                // branch, so comparing against "on" alone decides the state.
                privacy = value.equalsIgnoreCase("on");
            } else {
                player.sendMessage(MiniMessageUtil.deserialize("<red>Invalid Option! Use \"on\" or \"off\""));
                return;
            }

            // This is written even when it matches the current state: "on" while already on still
            // saves and reports privacy as on.
            plugin.getPlayerManager().setPrivacy(player.getUniqueId(), privacy);
            player.sendMessage(MiniMessageUtil.deserialize(privacy
                    ? "Privacy is now on, other players can no longer message you"
                    : "Privacy is now off, other players can message you again"));
        });
    }

}
