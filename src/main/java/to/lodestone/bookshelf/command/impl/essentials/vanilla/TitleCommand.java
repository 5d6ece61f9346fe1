/*
 * Registers a title command that shows a MiniMessage title, and optionally a subtitle, to a set of
 * selected players with chosen fade timings. Arguments are read by name, missing optional values
 * fall back to defaults, and the same title is sent to each target before one summary line goes
 * back to the sender.
 */
package to.lodestone.bookshelf.command.impl.essentials.vanilla;

import dev.jorel.commandapi.arguments.EntitySelectorArgument;
import dev.jorel.commandapi.arguments.IntegerArgument;
import dev.jorel.commandapi.arguments.LiteralArgument;
import dev.jorel.commandapi.arguments.TextArgument;

import java.time.Duration;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.title.Title;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.Nullable;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class TitleCommand extends ToggleableCommand {

    private final BookshelfPlugin plugin;

    public TitleCommand(BookshelfPlugin plugin) {
        super(plugin, "title", "vanilla",false);

        permission("lodestone.bookshelf.commands.vanilla.title");

        arguments(new EntitySelectorArgument.ManyPlayers("targets"), new LiteralArgument("full"), new TextArgument("title"));
        optionalArguments(new TextArgument("subtitle"), new IntegerArgument("fade_in"), new IntegerArgument("stay"), new IntegerArgument("fade_out"));

        executes((sender, args) -> {
            List<Player> targets = (List<Player>) args.get("targets");

            // An empty or missing selection is reported to the sender rather than passing
            // silently.
            if (targets == null || targets.size() == 0) {
                sender.sendMessage(MiniMessageUtil.deserialize("<red>No targets found"));
                return;
            }

            String title = (String) args.get("title");
            @Nullable String subtitle = args.get("subtitle") instanceof String subtitleText ? subtitleText : null;
            // Timings are in ticks, defaulting to 20 for fade in, 60 for stay and 20 for fade out.
            int fadeIn = args.get("fade_in") instanceof Integer fadeInTicks ? fadeInTicks : 20;
            int stay = args.get("stay") instanceof Integer stayTicks ? stayTicks : 60;
            int fadeOut = args.get("fade_out") instanceof Integer fadeOutTicks ? fadeOutTicks : 20;

            targets.forEach(target -> {
                // Each tick is converted as 50 ms, so the defaults give 1000 ms, 3000 ms and 1000
                // ms; without a subtitle an empty component is shown below the title.
                target.showTitle(Title.title(MiniMessageUtil.deserialize(title), subtitle != null ? MiniMessageUtil.deserialize(subtitle) : Component.empty(), Title.Times.times(Duration.ofMillis(fadeIn * 50L), Duration.ofMillis(stay * 50L), Duration.ofMillis(fadeOut * 50L))));
            });

            // A single target is named in the reply, while several are reported as a count.
            if (targets.size() == 1) {
                sender.sendMessage(MiniMessageUtil.deserialize("Showing full title for %s", targets.get(0).getName()));
            } else {
                sender.sendMessage(MiniMessageUtil.deserialize("Showing full title for %s players", targets.size()));
            }

        });

        this.plugin = plugin;
    }




}
