/*
 * Removes entities of one chosen category from a single world and reports how many went. The world
 * is the sender's own when a player runs it, otherwise the server's first world. The lowercased
 * type argument picks one branch, which walks the world's entity list once, removing matches and
 * counting them in a shared counter. The summary is sent only after a recognised type. An optional
 * "-f" argument lets named hostiles and animals be removed too.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.ArgumentSuggestions;
import dev.jorel.commandapi.arguments.StringArgument;
import dev.jorel.commandapi.executors.CommandArguments;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;
import to.lodestone.bookshelfapi.api.util.StringUtil;

public class KillAllCommand extends ToggleableCommand {
    private final BookshelfPlugin plugin;
    public KillAllCommand(BookshelfPlugin plugin) {
        super(plugin, "killall", "utility");
        aliases("clearlag");
        permission("lodestone.bookshelf.commands.utility.killall");
        arguments(
                new StringArgument("type")
                        .replaceSuggestions(ArgumentSuggestions.strings("hostiles", "animals", "items", "projectiles", "non-living"))
        );
        optionalArguments(
                new StringArgument("-f")
        );
        executes(this::executeCommand);
        this.plugin = plugin;
    }

    public void executeCommand(CommandSender sender, CommandArguments args) {
        // Console and other non-player senders fall back to index 0 of the server's world list, so
        // the command acts there.
        final World world = sender instanceof Player player ? player.getWorld() : plugin.getServer().getWorlds().get(0);
        if (args.get(0) instanceof String type) {
            final List<Entity> entities = world.getEntities();
            // Lowercasing makes matching case-insensitive, so "Items" reaches the items branch,
            // and the lowered text is also what the summary title-cases.
            type = type.toLowerCase();
            // An AtomicInteger is used because the lambdas passed to forEach cannot reassign a
            // local int.
            AtomicInteger i = new AtomicInteger();
            // Force is on only when the optional argument is present and equals "-f" ignoring
            // case; any other text leaves it off.
            final boolean force = args.get("-f") instanceof String s && s.equalsIgnoreCase("-f");
            switch (type) {
                // Anything that is not a LivingEntity goes, which takes in items, projectiles and
                // other objects but never players or mobs.
                case "non-living" -> entities.forEach(e -> {
                    if (!(e instanceof LivingEntity)) {
                        e.remove();
                        i.getAndIncrement();
                    }
                });
                case "hostiles" -> entities.forEach(e -> {
                    if (e instanceof Monster monster) {
                        // A monster with a custom name is skipped unless forced, so a named mob
                        // survives a plain run; the animals branch applies the same rule.
                        if (!force && monster.customName() != null) {
                            return;
                        }
                        e.remove();
                        i.getAndIncrement();
                    }
                });
                case "animals" -> entities.forEach(e -> {
                    if (e instanceof Animals animal) {
                        if (!force && animal.customName() != null) {
                            return;
                        }
                        e.remove();
                        i.getAndIncrement();
                    }
                });
                case "items" -> entities.forEach(e -> {
                    if (e instanceof Item) {
                        e.remove();
                        i.getAndIncrement();
                    }
                });
                case "projectiles" -> entities.forEach(e -> {
                    if (e instanceof Projectile) {
                        e.remove();
                        i.getAndIncrement();
                    }
                });

                // Returning here skips the summary line, so an unknown type gets only the error.
                default -> {
                    sender.sendMessage(MiniMessageUtil.deserialize("<red>Invalid Option! Either \"hostiles\", \"animals\", \"items\", \"projectiles\", or \"non-living\""));
                    return;
                }
            }
            sender.sendMessage(MiniMessageUtil.deserialize("Removed %s %s", i.get(), StringUtil.titleCase(type, true)));
        }
    }
}
