/*
 * Registers a toggleable "scale" command in the attributes group with three subcommands that
 * change or read players' GENERIC_SCALE attribute through AttributeCompat. "reset" writes 1.0 to
 * each selected player, "set" writes a parsed value between 0 and 16, and "get" reports one
 * player's current value to the calling player. Reset and set share the same empty-target guard
 * and send one confirmation line per changed player.
 */
package to.lodestone.bookshelf.command.impl.essentials.attributes;

import dev.jorel.commandapi.arguments.DoubleArgument;
import dev.jorel.commandapi.arguments.EntitySelectorArgument;
import dev.jorel.commandapi.arguments.PlayerArgument;

import java.util.List;

import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.command.Command;
import to.lodestone.bookshelfapi.api.compat.AttributeCompat;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class ScaleCommand extends ToggleableCommand {

    public ScaleCommand(BookshelfPlugin plugin) {
        super(plugin, "scale", "attributes");

        this.permission("lodestone.bookshelf.commands.attributes.scale");

        this.subCommand(new Command("reset")
                        .arguments(
                                new EntitySelectorArgument.ManyPlayers("targets"))
                        .executes((sender, args) -> {
                            // The ManyPlayers selector value comes back untyped and is cast to a
                            // list; null or empty both end the command with one red message before
                            // any attribute is touched.
                            List<Player> targets = (List<Player>) args.get("targets");
                            if (targets == null || targets.isEmpty()) {
                                sender.sendMessage(MiniMessageUtil.deserialize("<red>No targets found"));
                                return;
                            }

                            for (Player target : targets) {
                                // 1.0 is the value written; the confirmation text concatenates the
                                // int literal 1, so it reads "to 1" rather than "to 1.0".
                                AttributeCompat.setAttribute(target, "GENERIC_SCALE", 1D);
                                sender.sendMessage(MiniMessageUtil.deserialize("Reset " + target.getName() + "'s scale to " + 1));
                            }
                        })
        );

        this.subCommand(new Command("set")
                        .arguments(new EntitySelectorArgument.ManyPlayers("targets"))
                        .arguments(new DoubleArgument("scale", 0, 16))
                        .executes((sender, args) -> {
                            List<Player> targets = (List<Player>) args.get("targets");
                            if (targets == null || targets.isEmpty()) {
                                sender.sendMessage(MiniMessageUtil.deserialize("<red>No targets found"));
                                return;
                            }

                            // Index 1 is the scale because targets sits at index 0; if the value
                            // is not a Double the loop is skipped and nothing is sent.
                            if(args.get(1) instanceof Double newScale) {
                                for(Player target : targets) {
                                    AttributeCompat.setAttribute(target, "GENERIC_SCALE", newScale);
                                    sender.sendMessage(MiniMessageUtil.deserialize("Set " + target.getName() + "'s new scale to " + newScale));
                                }
                            }
                        })
        );

        this.subCommand(new Command("get")
                        .arguments(new PlayerArgument("target"))
                        .executesPlayer((sender, args) -> {
                            if(args.get(0) instanceof Player target) {
                                sender.sendMessage(MiniMessageUtil.deserialize(target.getName() + "'s scale is " + AttributeCompat.getAttribute(target, "GENERIC_SCALE")));
                            }
                        })
        );
    }

}
