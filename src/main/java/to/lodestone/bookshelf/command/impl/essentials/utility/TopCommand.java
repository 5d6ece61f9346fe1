/*
 * Moves players to a standable spot in their own block column. By default this is the highest such
 * spot above them; with a "-n" flag it is the nearest one above their feet. A player running it
 * without targets moves themselves, while the console must name targets. Each target goes through
 * sendPlayerToTop, which scans the column, teleports to the first spot that qualifies, notifies
 * the sender and target, and reports failure when the scan finds none.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.EntitySelectorArgument;
import dev.jorel.commandapi.arguments.StringArgument;

import java.util.Collection;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.LocationUtil;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class TopCommand extends ToggleableCommand {
    public TopCommand(BookshelfPlugin plugin) {
        super(plugin, "top", "utility");

        this.permission("lodestone.bookshelf.commands.utility.top");
        this.optionalArguments(new EntitySelectorArgument.ManyPlayers("targets"));
        this.optionalArguments(new StringArgument("-n"));

        this.executes((sender, args) -> {
            // The flag only counts when the optional string argument is literally "-n", in any
            // case. Any other text gives the top-down scan.
            boolean lowestToHighest = args.get("-n") instanceof String n && n.equalsIgnoreCase("-n");
            // This is null when the selector was not given, and a player sender then targets
            // themselves.
            Collection<Player> players = (Collection<Player>) args.get("targets");

            if (sender instanceof Player player) {
                if (players == null) {
                    sendPlayerToTop(player, player, lowestToHighest);
                } else {
                    // An empty selector result sends nothing at all, since no target is visited.
                    players.forEach((p) -> sendPlayerToTop(player, p, lowestToHighest));
                }
            } else {
                if (players != null && players.size() > 0) {
                    players.forEach((p) -> sendPlayerToTop(sender, p, lowestToHighest));
                } else {
                    sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
                }
            }
        });
    }

    /**
     * A spot qualifies when the block at y is solid and the two blocks above it are passable and
     * not lava. This means the player stands on the solid block with two blocks of headroom. The
     * teleport goes to the first of those two blocks, centred by LocationUtil, and keeps the
     * target's yaw and pitch.
     */
    public void sendPlayerToTop(CommandSender sender, Player target, boolean lowestToHighest) {
        Location location = target.getLocation().clone();

        if (lowestToHighest) {
            // Scans upward starting at the target's own block height, so the first platform above
            // the feet wins. For example, a player standing at y 64 under a solid block at y 70,
            // with air at 71 and 72, lands at 71.
            for (int y = (location.getBlockY()); y < location.getWorld().getMaxHeight(); y++) {
                Location airTwo = new Location(target.getWorld(), location.getBlockX(), y + 2, location.getBlockZ());
                Location airOne = new Location(target.getWorld(), location.getBlockX(), y + 1, location.getBlockZ(), target.getLocation().getYaw(), target.getLocation().getPitch());
                Location solidBlock = new Location(target.getWorld(), location.getBlockX(), y, location.getBlockZ());

                if (solidBlock.getBlock().isSolid() && airOne.getBlock().isPassable() && airTwo.getBlock().isPassable() && airOne.getBlock().getType() != Material.LAVA && airTwo.getBlock().getType() != Material.LAVA) {
                    target.teleport(LocationUtil.centerLocation(airOne));
                    if (target == sender) {
                        sender.sendMessage(Component.text("Whoosh!"));
                        target.playSound(target.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1, 1);
                    } else {
                        sender.sendMessage(MiniMessageUtil.deserialize("%s has been wooshed!", target.getName()));

                        target.playSound(target.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1, 1);
                        target.sendMessage(MiniMessageUtil.deserialize("You've been wooshed!"));
                    }

                    // Returning here skips the failure message at the end.
                    return;
                }
            }
        } else {
            // Scans downward from the world's max height and stops before the target's own block
            // height. The first match is therefore the highest qualifying spot strictly above the
            // feet block.
            for (int y = location.getWorld().getMaxHeight(); y > (location.getBlockY()); y--) {
                Location airTwo = new Location(target.getWorld(), location.getBlockX(), y + 2, location.getBlockZ());
                Location airOne = new Location(target.getWorld(), location.getBlockX(), y + 1, location.getBlockZ(), target.getLocation().getYaw(), target.getLocation().getPitch());
                Location solidBlock = new Location(target.getWorld(), location.getBlockX(), y, location.getBlockZ());

                if (solidBlock.getBlock().isSolid() && airOne.getBlock().isPassable() && airTwo.getBlock().isPassable() && airOne.getBlock().getType() != Material.LAVA && airTwo.getBlock().getType() != Material.LAVA) {
                    target.teleport(LocationUtil.centerLocation(airOne));

                    if (target == sender) {
                        sender.sendMessage(Component.text("Whoosh!"));
                        target.playSound(target.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1, 1);
                    } else {
                        sender.sendMessage(MiniMessageUtil.deserialize("%s has been wooshed!", target.getName()));

                        target.playSound(target.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1, 1);
                        target.sendMessage(MiniMessageUtil.deserialize("You've been wooshed!"));
                    }

                    return;
                }
            }
        }

        // Reached only when the scan finds no spot in the column, in which case the target stays
        // where they are.
        sender.sendMessage(MiniMessageUtil.deserialize(sender == target ? "<red>There is nothing above you!" : "<red>There is nothing above that player!"));
    }
}
