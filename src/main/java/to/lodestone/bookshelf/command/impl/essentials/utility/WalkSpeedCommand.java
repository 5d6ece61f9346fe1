/*
 * Sets the walk speed of players from either a named preset (Low, Normal, Medium, High) or a raw
 * number. The sender is the default target when it is a player, while the console must name
 * targets. Presets map to fixed speeds and numbers are divided by ten. Both paths end in
 * setWalkSpeed, which applies the speed and sends the messages.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.ArgumentSuggestions;
import dev.jorel.commandapi.arguments.EntitySelectorArgument;
import dev.jorel.commandapi.arguments.StringArgument;

import java.util.Arrays;
import java.util.Collection;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.util.EnumUtil;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;
import to.lodestone.bookshelfapi.api.util.StringUtil;

public class WalkSpeedCommand extends ToggleableCommand {

    /**
     * These are the preset names offered as suggestions and matched against the typed value. The
     * speed each one maps to is chosen in the switches below.
     */
    enum SpeedType {
        LOW, NORMAL, MEDIUM, HIGH
    }

    public WalkSpeedCommand(BookshelfPlugin plugin) {
        super(plugin, "walkspeed", "utility");

        this.permission("lodestone.bookshelf.commands.utility.walkspeed");
        // Suggestions show the enum names in title case, such as "Low". Any string is still
        // accepted and resolved in the executor.
        this.arguments(

                new StringArgument("speed_value").replaceSuggestions(ArgumentSuggestions.strings(
                        info -> Arrays.stream(SpeedType.values()).map(s -> StringUtil.titleCase(s.name(), true)).toArray(String[]::new)))

        );
        this.optionalArguments(new EntitySelectorArgument.ManyPlayers("targets"));
        this.optionalArguments(new StringArgument("-s"));

        this.executes((sender, args) -> {
            Collection<Player> players = (Collection<Player>) args.get("targets");
            // Any value in the "-s" slot makes the change silent for the targets. The sender still
            // gets a confirmation for other players.
            boolean isSilent = args.get("-s") != null;
            String speedValueRaw = (String) args.get("speed_value");
            // Upper-casing lets "low" or "Low" match LOW. A value that matches no preset leaves
            // speedType null and falls through to numeric parsing.
            SpeedType speedType = EnumUtil.fetchEnum(SpeedType.class, speedValueRaw == null ? null : speedValueRaw.toUpperCase());

            if (speedType == null) {
                try {
                    // Numbers are scaled by one tenth, so "5" gives 0.5 and "2" gives 0.2, the
                    // same as Normal. The message shows the parsed double, such as "5.0".
                    double speedValue = Double.parseDouble(speedValueRaw);

                    if (sender instanceof Player player) {
                        if (players == null) {
                            setWalkSpeed(player, player, String.valueOf(speedValue), (float) speedValue / 10, isSilent);
                        } else {
                            players.forEach((p) -> setWalkSpeed(player, p, String.valueOf(speedValue), (float) speedValue / 10, isSilent));
                        }
                    } else {
                        if (players != null && players.size() > 0) {
                            players.forEach((p) -> setWalkSpeed(sender, p, String.valueOf(speedValue), (float) speedValue / 10, isSilent));
                        } else {
                            sender.sendMessage(MiniMessageUtil.deserialize("<red>A player is required to run this command here"));
                        }
                    }
                } catch (Throwable e) {
                    // Reached when the text is not a number, or when Bukkit rejects a scaled speed
                    // outside -1 to 1. For example, "15" becomes 1.5 and is rejected.
                    sender.sendMessage(Component.text("Not a valid walk speed value").color(NamedTextColor.RED));
                }
            } else {
                if (sender instanceof Player player) {
                    if (players == null) {
                        // Preset speeds are Low 0.12, Normal 0.2, Medium 0.5 and High 1, the
                        // largest value Bukkit accepts.
                        switch (speedType) {
                            case LOW -> setWalkSpeed(player, player, "Low", 0.12f, isSilent);
                            case NORMAL -> setWalkSpeed(player, player, "Normal", 0.2f, isSilent);
                            case MEDIUM -> setWalkSpeed(player, player, "Medium", 0.5f, isSilent);
                            case HIGH -> setWalkSpeed(player, player, "High", 1f, isSilent);
                        }
                    } else {
                        players.forEach((p) -> {
                            switch (speedType) {
                                case LOW -> setWalkSpeed(player, p, "Low", 0.12f, isSilent);
                                case NORMAL -> setWalkSpeed(player, p, "Normal", 0.2f, isSilent);
                                case MEDIUM -> setWalkSpeed(player, p, "Medium", 0.5f, isSilent);
                                case HIGH -> setWalkSpeed(player, p, "High", 1f, isSilent);
                            }
                        });
                    }
                } else {
                    // The console gets an error when no targets are given or when the selector
                    // matched nobody.
                    if (players != null && players.size() > 0) {
                        players.forEach((p) -> {
                            switch (speedType) {
                                case LOW -> setWalkSpeed(sender, p, "Low", 0.12f, isSilent);
                                case NORMAL -> setWalkSpeed(sender, p, "Normal", 0.2f, isSilent);
                                case MEDIUM -> setWalkSpeed(sender, p, "Medium", 0.5f, isSilent);
                                case HIGH -> setWalkSpeed(sender, p, "High", 1f, isSilent);
                            }
                        });
                    } else {
                        sender.sendMessage(MiniMessageUtil.deserialize("<red>A player is required to run this command here"));
                    }
                }
            }
        });
    }

    /**
     * Applies the speed first. It then tells the target unless silent, and tells the sender only
     * when the target is someone else, so a player changing their own speed without -s gets one
     * message.
     */
    private void setWalkSpeed(CommandSender sender, Player target, String type, float speed, boolean silent) {
        target.setWalkSpeed(speed);
        if (!silent)
            target.sendMessage(Component.text(String.format("Your walk speed has been set to %s.", type)));
        if (target != sender)
            sender.sendMessage(Component.text(String.format("%s's walk speed has been set to %s.", target.getName(), type)));
    }
}
