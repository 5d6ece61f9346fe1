/*
 * Stores named teleport points one per YAML file in the plugin's warps folder, and teleports
 * players to them. The constructor registers list, create, delete and relocate subcommands plus a
 * root form that takes a warp name and an optional world, which executeCommand handles. Each warp
 * file holds a world name, x, y, z, yaw, pitch, the name and the UUID of the last player to write
 * it. Create and relocate write these keys and executeCommand reads them back. The list output and
 * every name suggestion come from a fresh directory listing, so files added or removed by hand
 * appear on the next call.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.ArgumentSuggestions;
import dev.jorel.commandapi.arguments.IntegerArgument;
import dev.jorel.commandapi.arguments.StringArgument;
import dev.jorel.commandapi.arguments.WorldArgument;
import dev.jorel.commandapi.executors.CommandArguments;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.event.HoverEvent;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.command.Command;
import to.lodestone.bookshelfapi.api.kyori.Clickable;
import to.lodestone.bookshelfapi.api.util.ArrayUtil;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class WarpCommand extends ToggleableCommand {

    /**
     * Only executeCommand reads this field; the subcommand lambdas use the constructor parameter
     * of the same name.
     */
    private final BookshelfPlugin plugin;

    public WarpCommand(BookshelfPlugin plugin) {
        super(plugin, "warp", "utility");
        permission("lodestone.bookshelf.commands.utility.warp");
        subCommand(new Command("list")
                .optionalArguments(new IntegerArgument("page", 1))
                .executesPlayer((player, args) -> {
                    // The page argument is 1-based for the player and made 0-based here, and its
                    // minimum of 1 keeps the result at zero or above; when it is omitted
                    // args.get(0) is not an Integer and the first page is used.
                    int page = (args.get(0) instanceof Integer p) ? p - 1 : 0;
                    // listFiles returns null when the folder is missing or unreadable, and that is
                    // reported as an error rather than treated as having no warps.
                    File[] files = plugin.warps().listFiles();
                    if (files == null) {
                        player.sendMessage(MiniMessageUtil.deserialize("<red>Something went wrong! Cannot load warp files."));
                        return;
                    }
                    // Only regular .yml files count, and the warp name is the file name without
                    // ".yml", so "spawn.old.yml" lists as "spawn.old".
                    List<String> warps = Arrays.stream(files)
                            .filter(file -> file.isFile() && file.getName().endsWith(".yml"))
                            .map(file -> file.getName().replaceFirst("\\.yml$", "")).toList();
                    // Stopping on an empty list guarantees at least one chunk, so the clamp and
                    // get below always have a valid index.
                    if (warps.size() == 0) {
                        player.sendMessage(MiniMessageUtil.deserialize("<red>There are no available warps."));
                        return;
                    }

                    List<List<String>> chunkedWarps = ArrayUtil.chunk(warps, 10);
                    // A page past the end is clamped to the last one, so asking for page 9 when
                    // there are 3 pages shows page 3.
                    page = Math.min(page, chunkedWarps.size() - 1);
                    List<String> selectedPage = chunkedWarps.get(page);

                    // The count is the total across all pages, while the page line shows the
                    // clamped index turned back to 1-based.
                    player.sendMessage(MiniMessageUtil.deserialize("There are <yellow>%s <white>available warps.", warps.size()));
                    player.sendMessage(MiniMessageUtil.deserialize("Pages <yellow>%s <white>out of <yellow>%s", page + 1, chunkedWarps.size()));
                    // Each entry runs the root /warp command with its name on click, so clicking
                    // goes through executeCommand and uses the world saved in the file.
                    selectedPage.forEach(warp -> new Clickable(
                            MiniMessageUtil.deserialize("- %s", warp),
                            HoverEvent.showText(MiniMessageUtil.deserialize("Click to warp to <yellow>%s<white>.", warp)),
                            ClickEvent.runCommand("/warp %s".formatted(warp))
                    ).sendToPlayer(player));
                })
        );
        subCommand(new Command("create")
                .arguments(new StringArgument("warp_name"))
                .executesPlayer((player, args) -> {
                    // The name goes straight into the file name, so a warp and its file are the
                    // same thing and the name is the lookup key.
                    if (args.get(0) instanceof String warpName) {
                        File warpFile = new File(plugin.warps(), "%s.yml".formatted(warpName));
                        // An existing file is refused so create never overwrites a warp; relocate
                        // is the path for moving one.
                        if (warpFile.exists()) {
                            player.sendMessage(MiniMessageUtil.deserialize("<red>That warp already exists!"));
                            return;
                        }

                        // Bukkit returns an empty configuration when the file does not exist yet,
                        // which is then filled from the player's current position.
                        FileConfiguration section = YamlConfiguration.loadConfiguration(warpFile);
                        Location location = player.getLocation();
                        section.set("world", location.getWorld().getName());
                        section.set("x", location.getX());
                        section.set("y", location.getY());
                        section.set("z", location.getZ());
                        // Location stores yaw and pitch as floats; they are widened to double so
                        // executeCommand can read them back with getDouble.
                        section.set("yaw", (double) location.getYaw());
                        section.set("pitch", (double) location.getPitch());
                        section.set("name", warpName);
                        // Stored as a UUID string; nothing in this class reads it back.
                        section.set("lastowner", player.getUniqueId().toString());
                        try {
                            // An IOException from save is reported to the player with its text
                            // instead of propagating out of the command.
                            section.save(warpFile);
                            player.sendMessage(MiniMessageUtil.deserialize("Created a warp called \"%s\" at %s, %s, %s.", warpName, location.getX(), location.getY(), location.getZ()));
                        } catch (IOException e) {
                            player.sendMessage(MiniMessageUtil.deserialize("<red>Failed to create a warp called \"%s\"! | %s", warpName, e.toString()));
                        }
                    }
                })
        );
        subCommand(new Command("delete")
                .arguments(new StringArgument("warpName").replaceSuggestions(ArgumentSuggestions.strings(info -> {
                    // Same listing rule as the list subcommand, but a missing folder just yields
                    // no suggestions.
                    File[] files = plugin.warps().listFiles();
                    if (files == null) {
                        return new String[0];
                    }
                    return Arrays.stream(files)
                            .filter(file -> file.isFile() && file.getName().endsWith(".yml"))
                            .map(file -> file.getName().replaceFirst("\\.yml$", ""))
                            .toArray(String[]::new);
                })))
                .executesPlayer((player, args) -> {
                    if (args.get(0) instanceof String warpName) {
                        File warpFile = new File(plugin.warps(), "%s.yml".formatted(warpName));
                        // Suggestions are only hints, so the typed name is checked against the
                        // disk before deleting.
                        if (!warpFile.exists()) {
                            player.sendMessage(MiniMessageUtil.deserialize("<red>That warp doesn't exist!"));
                            return;
                        }
                        // File.delete signals failure by returning false rather than throwing, so
                        // both outcomes get a message.
                        if (warpFile.delete()) {
                            player.sendMessage(MiniMessageUtil.deserialize("Successfully deleted the warp known as %s!", warpName));
                        } else {
                            player.sendMessage(MiniMessageUtil.deserialize("<red>Failed to delete the warp, %s!", warpName));
                        }
                    }
                })
        );
        subCommand(new Command("relocate")
                .arguments(new StringArgument("warp_name").replaceSuggestions(ArgumentSuggestions.strings(info -> {
                    File[] files = plugin.warps().listFiles();
                    if (files == null) {
                        return new String[0];
                    }
                    return Arrays.stream(files)
                            .filter(file -> file.isFile() && file.getName().endsWith(".yml"))
                            .map(file -> file.getName().replaceFirst("\\.yml$", ""))
                            .toArray(String[]::new);
                })))
                .executesPlayer((player, args) -> {
                    if (args.get(0) instanceof String warpName) {
                        File warpFile = new File(plugin.warps(), "%s.yml".formatted(warpName));
                        if (!warpFile.exists()) {
                            player.sendMessage(MiniMessageUtil.deserialize("<red>That warp doesn't exist!"));
                            return;
                        }

                        // Unlike create, the existing file is loaded first, so any keys other than
                        // the ones set below survive the rewrite.
                        FileConfiguration section = YamlConfiguration.loadConfiguration(warpFile);
                        Location location = player.getLocation();
                        section.set("world", location.getWorld().getName());
                        section.set("x", location.getX());
                        section.set("y", location.getY());
                        section.set("z", location.getZ());
                        section.set("yaw", (double) location.getYaw());
                        section.set("pitch", (double) location.getPitch());
                        section.set("name", warpName);
                        section.set("lastowner", player.getUniqueId().toString());
                        try {
                            section.save(warpFile);
                            player.sendMessage(MiniMessageUtil.deserialize("Relocated \"%s\" at %s, %s, %s.", warpName, location.getX(), location.getY(), location.getZ()));
                        } catch (IOException e) {
                            player.sendMessage(MiniMessageUtil.deserialize("<red>Failed to relocate the warp called \"%s\"! | %s", warpName, e.toString()));
                        }
                    }
                })
        );
        // Root form is /warp name [world]; a world given here overrides the one saved in the file.
        arguments(new StringArgument("warp_name").replaceSuggestions(ArgumentSuggestions.strings(info -> {
            File[] files = plugin.warps().listFiles();
            if (files == null) {
                return new String[0];
            }
            return Arrays.stream(files)
                    .filter(file -> file.isFile() && file.getName().endsWith(".yml"))
                    .map(file -> file.getName().replaceFirst("\\.yml$", ""))
                    .toArray(String[]::new);
        })));
        optionalArguments(new WorldArgument("worldName"));
        executesPlayer(this::executeCommand);
        // Assigned after registration; executeCommand reads it only when a player runs the
        // command.
        this.plugin = plugin;
    }

    /**
     * The target world is the explicit argument when one is given, otherwise the saved world name
     * looked up on the server. It stops with an error when neither exists or when the saved name
     * matches no loaded world.
     */
    public void executeCommand(Player player, CommandArguments args) {
        if (args.get(0) instanceof String warpName) {
            File warpFile = new File(plugin.warps(), "%s.yml".formatted(warpName));
            if (!warpFile.exists()) {
                player.sendMessage(MiniMessageUtil.deserialize("<red>That warp doesn't exist!"));
                return;
            }
            FileConfiguration warpData = YamlConfiguration.loadConfiguration(warpFile);

            // When the optional world is left out, args.get(1) is not a World, so the pattern
            // falls through to null.
            World world = (args.get(1) instanceof World w) ? w : null;
            String worldName = warpData.getString("world");
            if (worldName == null && world == null) {
                player.sendMessage(MiniMessageUtil.deserialize("<red>Warp found but invalid! Please specify a world to teleport to."));
                return;
            }
            if (world == null) {
                // getWorld returns null when no loaded world has that name, which is reported as a
                // file to correct.
                world = plugin.getServer().getWorld(worldName);
                if (world == null) {
                    player.sendMessage(MiniMessageUtil.deserialize("<red>Warp found but invalid! Please correct the world in the file!"));
                    return;
                }
            }
            // Missing numbers default to 0, so a file holding only a world sends the player to 0,
            // 0, 0 with yaw and pitch 0.
            double x = warpData.getDouble("x", 0);
            double y = warpData.getDouble("y", 0);
            double z = warpData.getDouble("z", 0);
            double yaw = warpData.getDouble("yaw", 0);
            double pitch = warpData.getDouble("pitch", 0);
            // Yaw and pitch were saved as doubles and are narrowed back to float for the Location
            // constructor.
            player.teleport(new Location(world, x, y, z, (float) yaw, (float) pitch));
            player.sendMessage(MiniMessageUtil.deserialize("Warped %s to %s at %s, %s, %s", player.getName(), warpName, x, y, z));
        }
    }
}
