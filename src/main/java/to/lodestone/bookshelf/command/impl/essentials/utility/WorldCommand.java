/*
 * Manages worlds at runtime through three subcommands. Goto moves a player into another loaded
 * world at the same x and z, create builds a normal, flat or void world, and delete unloads a
 * world and then removes it through WorldUtil. Create and delete accept any sender, while goto
 * requires a player. World lookups go through the server on each call, so goto suggestions list
 * the worlds loaded at the moment of typing.
 */
package to.lodestone.bookshelf.command.impl.essentials.utility;

import dev.jorel.commandapi.arguments.ArgumentSuggestions;
import dev.jorel.commandapi.arguments.StringArgument;
import dev.jorel.commandapi.executors.CommandArguments;

import java.text.DecimalFormat;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.generator.WorldInfo;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelf.command.ToggleableCommand;
import to.lodestone.bookshelfapi.api.command.Command;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;
import to.lodestone.bookshelfapi.api.util.WorldUtil;

public class WorldCommand extends ToggleableCommand {

    /**
     * Used only by delete, which passes it to WorldUtil.deleteWorld.
     */
    private final BookshelfPlugin plugin;

    public WorldCommand(BookshelfPlugin plugin) {
        super(plugin, "world", "utility");
        permission("lodestone.bookshelf.commands.utility.world");
        // Suggestions are the names of the worlds currently loaded, read from the server through
        // the sender.
        subCommand(new Command("goto")
                .arguments(new StringArgument("world").replaceSuggestions(ArgumentSuggestions.strings(info -> ((CommandSender) info.sender())
                        .getServer()
                        .getWorlds()
                        .stream()
                        .map(WorldInfo::getName)
                        .toArray(String[]::new))))
                .executes(this::executeWorldGoTo)
        );
        // The type is a free string; its suggestions are exactly the three values the create
        // switch handles.
        subCommand(new Command("create")
                .arguments(new StringArgument("world_name"))
                .optionalArguments(new StringArgument("type").replaceSuggestions(ArgumentSuggestions.strings(s -> new String[]{"normal", "flat", "void"})))
                .executes(this::executeCreateWorld)
        );
        subCommand(new Command("delete")
                .arguments(new StringArgument("world_name"))
                .executes(this::executeDeleteWorld)
        );
        this.plugin = plugin;
    }

    private void executeDeleteWorld(CommandSender sender, CommandArguments args) {
        if (args.get(0) instanceof String worldName) {
            World world = Bukkit.getWorld(worldName);
            if (world == null) {
                sender.sendMessage(MiniMessageUtil.deserialize("<red>World \"%s\" does not exist", worldName));
                return;
            }
            // The first entry of Bukkit.getWorlds() is the main world; it is refused because
            // Bukkit will not unload it and players are evacuated to it.
            if (world.equals(Bukkit.getWorlds().get(0))) {
                sender.sendMessage(MiniMessageUtil.deserialize("<red>Cannot delete the default world"));
                return;
            }
            // Timing starts before the evacuation, so the reported milliseconds cover moving
            // players, unloading and deletion.
            long time = System.currentTimeMillis();

            // Bukkit refuses to unload a world that still has players, so everyone inside is first
            // sent to the main world's spawn.
            for (Player player : world.getPlayers()) {
                player.teleport(Bukkit.getWorlds().get(0).getSpawnLocation());
            }

            // Passing true saves the chunks before unloading, and unloading has to happen before
            // the folder is removed, so a refused unload keeps the world and its folder.
            if (!Bukkit.unloadWorld(world, true)) {
                sender.sendMessage(MiniMessageUtil.deserialize("<red>World \"%s\" could not be unloaded", worldName));
                return;
            }
            // Runs only after a successful unload, so the folder is no longer in use by the
            // server.
            WorldUtil.deleteWorld(plugin, world);

            sender.sendMessage(MiniMessageUtil.deserialize("World \"%s\" has been deleted in %sms", worldName, System.currentTimeMillis() - time));
        }
    }

    private void executeCreateWorld(CommandSender sender, CommandArguments args) {
        if (args.get(0) instanceof String worldName) {
            // Without a type the world is normal; a type outside the three cases matches no
            // branch, so nothing is generated and no message is sent.
            String type = (args.get(1) instanceof String t) ? t : "normal";
            switch (type) {
                case "normal" -> {
                    long time = System.currentTimeMillis();
                    sender.sendMessage(MiniMessageUtil.deserialize("Generating a normal world named \"%s\"...", worldName));
                    // createWorld is synchronous, so the elapsed time includes the whole
                    // generation or load.
                    new WorldCreator(worldName).generateStructures(true).createWorld();
                    sender.sendMessage(MiniMessageUtil.deserialize("World \"%s\" has been created in %sms", worldName, System.currentTimeMillis() - time));
                }
                case "flat" -> {
                    long time = System.currentTimeMillis();
                    sender.sendMessage(MiniMessageUtil.deserialize("Generating a flat world named \"%s\"...", worldName));
                    WorldUtil.createFlatWorld(worldName);
                    sender.sendMessage(MiniMessageUtil.deserialize("World \"%s\" has been created in %sms", worldName, System.currentTimeMillis() - time));
                }
                case "void" -> {
                    long time = System.currentTimeMillis();
                    sender.sendMessage(MiniMessageUtil.deserialize("Generating a void world named \"%s\"...", worldName));
                    WorldUtil.createVoidWorld(worldName);
                    sender.sendMessage(MiniMessageUtil.deserialize("World \"%s\" has been created in %sms", worldName, System.currentTimeMillis() - time));
                }
            }
        }
    }

    public void executeWorldGoTo(CommandSender sender, CommandArguments args) {
        if (sender instanceof Player player) {
            if (args.get(0) instanceof String worldName) {
                // An empty name gets its own message before any lookup.
                if (worldName.length() == 0) {
                    player.sendMessage(Component.text("Please supply a world.").color(NamedTextColor.RED));
                    return;
                }
                World world = player.getServer().getWorld(worldName);
                if (world == null) {
                    player.sendMessage(Component.text("That world is invalid.").color(NamedTextColor.RED));
                    return;
                }

                // Coordinates print with at most two decimals, for example 12.3456 shows as 12.35.
                DecimalFormat df = new DecimalFormat("##.##");
                Location location = player.getLocation();
                // Keeps the player's x and z but not their yaw or pitch; y is overwritten by the
                // scan below.
                Location newLocation = new Location(world, location.getX(), location.getY(), location.getZ());

                // Scan downwards for two free blocks above solid ground (not the nether bedrock roof)
                for (int y = world.getMaxHeight(); y > world.getMinHeight(); y--) {
                    // The scan goes from the max height down to just above the min height, and it
                    // takes the first y where the blocks at y and y - 1 are empty and the block at
                    // y - 2 is solid. For example, ground at 68 with air above gives y = 70.
                    newLocation.setY(y);
                    if (newLocation.getBlock().isEmpty() &&
                            newLocation.getBlock().getRelative(BlockFace.DOWN).isEmpty() &&
                            newLocation.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.DOWN).isSolid() &&
                            (!world.getEnvironment().equals(World.Environment.NETHER) ||
                                    !newLocation.getBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.DOWN).getType().equals(Material.BEDROCK))) {
                        player.teleport(newLocation);
                        // The x and z printed are the original ones, which equal the target's,
                        // together with the scanned y.
                        player.sendMessage(Component.text(String.format(
                                "Teleported to %s at %s, %s, %s",
                                world.getName(),
                                df.format(location.getX()),
                                df.format(newLocation.getY()),
                                df.format(location.getZ()))));
                        return;
                    }
                }
                // When no ground is found, only creative and spectator players are still moved,
                // and they are set flying at half the max height, for example y 160 when the max
                // is 320.
                if (player.getGameMode() == GameMode.CREATIVE || player.getGameMode() == GameMode.SPECTATOR) {
                    player.setFlying(true);
                    newLocation.setY(newLocation.getWorld().getMaxHeight() / 2.0);
                    player.teleport(newLocation);
                    player.sendMessage(Component.text(String.format(
                            "Teleported to %s at %s, %s, %s",
                            world.getName(),
                            df.format(location.getX()),
                            df.format(newLocation.getY()),
                            df.format(location.getZ()))));
                    return;
                }

                // Survival and adventure players stay where they are when no ground was found.
                player.sendMessage(Component.text("The location you're at is not safe to teleport to.")
                        .color(NamedTextColor.RED));

            }
        } else {
            // Teleporting needs a player, so console and other senders only get this reply.
            sender.sendMessage(MiniMessageUtil.deserialize("<red>Only players can use this command"));
        }
    }
}
