// Part of the stand-in for Paper (see README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import io.papermc.paper.ban.BanListType;
import io.papermc.paper.event.player.AsyncChatEvent;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerAttemptPickupItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * The host: starts a server in a folder, loads a plug-in as the server would, and plays console lines
 * (see README). Run as {@code java -cp stubs.jar:deps standin.Console plugin.jar [serverFolder]}.
 */
public class Console {

    private final Server server;

    public Console(File folder) {
        server = new Server(folder);
        Bukkit.setServer(server);
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(new File(args.length > 1 ? args[1] : "."));
        console.load(new File(args[0]), null);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            console.line(line);
        }
        console.stop();
        System.exit(0);
    }

    public Server server() {
        return server;
    }

    /** Loads the plug-in (a jar or a classes folder; data folder plugins/NAME when null), makes "world" and enables it. */
    public Plugin load(File plugin, File dataFolder) throws Exception {
        Plugin loaded = server.getPluginManager().loadPlugin(plugin, dataFolder);
        server.createWorld(new WorldCreator("world"));
        server.getPluginManager().enablePlugin(loaded);
        return loaded;
    }

    public void stop() {
        server.getPluginManager().disablePlugins();
    }

    /** Runs one console line, then ticks once ("tick N" ticks N times). */
    public void line(String line) {
        String[] words = line.trim().split(" +");
        int ticks = 1;
        try {
            if (words[0].equals("tick")) ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
            else if (!words[0].isEmpty()) run(words[0].equals("tab") ? line.stripLeading() : line.trim(), words);
        } catch (NoSuchElementException | ArrayIndexOutOfBoundsException e) {
            say("Cannot run \"" + line + "\": " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
        for (int i = 0; i < ticks; i++) server.tick();
    }

    private void run(String line, String[] words) {
        if (line.startsWith("/")) {
            server.dispatchCommand(server.getConsoleSender(), line.substring(1));
            return;
        }
        String rest = words.length > 2 ? String.join(" ", Arrays.copyOfRange(words, 2, words.length)) : "";
        switch (words[0]) {
            case "join" -> server.join(words[1]);
            case "quit" -> server.quit(online(words[1]));
            case "op" -> server.player(words[1]).setOp(true);
            case "ban" -> {
                server.getBanList(BanListType.PROFILE).addBan(server.getOfflinePlayer(words[1]).getPlayerProfile());
                Player player = server.getPlayerExact(words[1]);
                if (player != null) player.kick(Component.text("You are banned from this server."));
            }
            case "setblock" -> server.getWorld(words[1]).getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]),
                    Integer.parseInt(words[4])).setType(Material.matchMaterial(words[5]));
            case "target" -> {
                entity(words[1]);
                // The entity is looked up only so that a bad id fails; the event gets just the
                // target, while Bukkit's EntityTargetEvent also carries the entity and a reason.
                EntityTargetEvent event = new EntityTargetEvent(online(words[2]));
                Bukkit.getPluginManager().callEvent(event);
                say(event.isCancelled() ? "The target was cancelled." : "The target was allowed.");
            }
            case "tab" -> {
                CommandSender sender = words[1].equals("CONSOLE") ? server.getConsoleSender() : online(words[1]);
                rest = line.split(" +", 3).length > 2 ? line.split(" +", 3)[2] : "";
                say(String.join(", ", server.getCommandMap().tabComplete(sender, rest.startsWith("/") ? rest.substring(1) : rest)));
            }
            case "info" -> {
                World world = server.getWorld(words[1]);
                Player player = server.getPlayerExact(words[1]);
                say(world != null ? world.describe() : player != null ? player.describe() : entity(words[1]).describe());
            }
            case "entities" -> {
                List<World> worlds = words.length > 1 ? List.of(server.getWorld(words[1])) : server.getWorlds();
                worlds.forEach(world -> world.getEntities().forEach(entity -> say(entity.describe().lines().findFirst().orElse(""))));
            }
            default -> act(online(words[0]), words, words.length > 1 && words[1].startsWith("/") ? line.substring(line.indexOf('/') + 1) : rest);
        }
    }

    /** A verb of a player: NAME /LINE, say, hit, use, useblock, click, pickup. */
    private void act(Player player, String[] words, String rest) {
        ItemStack hand = player.getInventory().getItemInMainHand();
        if (hand != null && hand.getType() == Material.AIR) hand = null;
        if (words[1].startsWith("/")) {
            server.dispatchCommand(player, rest);
            return;
        }
        switch (words[1]) {
            case "say" -> {
                // The event is fired on this thread and knows only the player, so handlers cannot
                // change the text; on Paper, AsyncChatEvent usually comes off the main thread and
                // carries the message and a renderer.
                AsyncChatEvent event = new AsyncChatEvent(player);
                Bukkit.getPluginManager().callEvent(event);
                if (!event.isCancelled()) server.broadcast(Component.text("<" + player.getName() + "> " + rest));
            }
            case "hit" -> player.attack(target(words[2]));
            case "use" -> Bukkit.getPluginManager().callEvent(words.length > 2 ? new PlayerInteractEntityEvent(player, target(words[2]))
                    : new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, hand, null));
            case "useblock" -> Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, hand,
                    player.getWorld().getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]))));
            case "click" -> player.clickSlot(Integer.parseInt(words[2]), words.length > 3 && words[3].equals("shift"));
            case "pickup" -> {
                if (!(entity(words[2]) instanceof Item item)) throw new NoSuchElementException(words[2] + " is not an item");
                // Unlike Paper's event, this one is given no item, so handlers see only the
                // player.
                PlayerAttemptPickupItemEvent event = new PlayerAttemptPickupItemEvent(player);
                Bukkit.getPluginManager().callEvent(event);
                if (event.isCancelled()) {
                    say("The pickup was cancelled.");
                } else {
                    player.getInventory().addItem(item.getItemStack());
                    item.remove();
                }
            }
            default -> say("Unknown verb: " + words[1]);
        }
    }

    private Player online(String name) {
        Player player = server.getPlayerExact(name);
        if (player == null) throw new NoSuchElementException("no player online named " + name);
        return player;
    }

    private Entity entity(String id) {
        Entity entity = server.getEntity(Integer.parseInt(id));
        if (entity == null) throw new NoSuchElementException("no entity " + id);
        return entity;
    }

    /** A player by name, or else an entity by id. */
    private Entity target(String word) {
        Player player = server.getPlayerExact(word);
        return player != null ? player : entity(word);
    }

    private void say(String text) {
        server.show("CONSOLE", Component.text(text));
    }
}
