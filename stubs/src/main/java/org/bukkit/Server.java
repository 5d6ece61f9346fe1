// Part of the stand-in for Paper (see README).
package org.bukkit;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.ServerScheduler;

import io.papermc.paper.ban.BanListType;

/** The server: worlds, players, commands, plug-ins, events and tasks, all in memory. */
public class Server {

    private final File folder;
    private final List<World> worlds = new ArrayList<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<Player> online = new ArrayList<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender(this);
    private final CommandMap commandMap = new CommandMap();
    private final PluginManager pluginManager = new PluginManager(this);
    private final ServicesManager servicesManager = new ServicesManager();
    private final ServerScheduler scheduler = new ServerScheduler();
    private final BanList banList = new BanList();
    private final Map<String, List<String>> received = new ConcurrentHashMap<>();
    private final AtomicInteger entityIds = new AtomicInteger(1);

    public Server(File folder) {
        this.folder = folder;
        folder.mkdirs();
    }

    public String getName() {
        return "Paper stand-in";
    }

    public String getVersion() {
        return "stand-in (MC: " + getMinecraftVersion() + ")";
    }

    public String getMinecraftVersion() {
        return "1.21.1";
    }

    public boolean getOnlineMode() {
        // Fixed to false in this stub; a real server reports the online-mode setting it was
        // configured with.
        return false;
    }

    public File getWorldContainer() {
        return folder;
    }

    /** One game tick: each world, then the tasks that are due. */
    public void tick() {
        new ArrayList<>(worlds).forEach(World::tick);
        scheduler.tick();
    }

    public int nextEntityId() {
        return entityIds.getAndIncrement();
    }

    public World createWorld(WorldCreator creator) {
        World world = getWorld(creator.name());
        if (world == null) {
            world = new World(this, creator);
            worlds.add(world);
        }
        return world;
    }

    /** Refuses the first world and a world with players in it. */
    public boolean unloadWorld(World world, boolean save) {
        if (worlds.indexOf(world) <= 0 || online.stream().anyMatch(player -> player.getWorld() == world)) return false;
        // The save flag is ignored here and no world data is written, where Bukkit saves the
        // unloaded world when it is true.
        return worlds.remove(world);
    }

    public World getWorld(String name) {
        return worlds.stream().filter(world -> world.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public List<World> getWorlds() {
        return new ArrayList<>(worlds);
    }

    public Entity getEntity(int id) {
        for (World world : worlds) {
            for (Entity entity : world.getEntities()) {
                if (entity.getEntityId() == id) return entity;
            }
        }
        return null;
    }

    /** The player of this name, made once in a run and kept across quit and join. */
    public Player player(String name) {
        return players.computeIfAbsent(name.toLowerCase(Locale.ROOT), key -> new Player(this, name, uuidOf(name)));
    }

    /** A player joins, at the first world's spawn the first time, else where they left; a banned player is kicked. */
    public Player join(String name) {
        Player player = player(name);
        if (online.contains(player)) return player;
        if (banList.isBanned(player.getPlayerProfile())) {
            show(player.getName(), Component.text("kicked: You are banned from this server."));
            return null;
        }
        World world = player.getLocation() == null ? null : player.getLocation().getWorld();
        if (world == null || !worlds.contains(world)) {
            world = worlds.get(0);
            player.teleportRaw(world.getSpawnLocation());
        }
        world.addEntity(player);
        online.add(player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, Component.text(player.getName() + " joined the game"));
        pluginManager.callEvent(event);
        if (event.joinMessage() != null) broadcast(event.joinMessage());
        return player;
    }

    public void quit(Player player) {
        if (!online.remove(player)) return;
        PlayerQuitEvent event = new PlayerQuitEvent(player, Component.text(player.getName() + " left the game"));
        pluginManager.callEvent(event);
        if (event.quitMessage() != null) broadcast(event.quitMessage());
        player.getWorld().removeEntity(player);
    }

    public Collection<? extends Player> getOnlinePlayers() {
        // A snapshot copy: later joins and quits don't show in it, whereas Bukkit returns an
        // unmodifiable view of the live online list.
        return List.copyOf(online);
    }

    /** The online player of exactly this name, or else the one whose name starts with it. */
    public Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        String start = name.toLowerCase(Locale.ROOT);
        return exact != null ? exact : online.stream().filter(player -> player.getName().toLowerCase(Locale.ROOT).startsWith(start))
                .min(Comparator.comparingInt(player -> player.getName().length())).orElse(null);
    }

    public Player getPlayerExact(String name) {
        return online.stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public Player getPlayer(UUID id) {
        return online.stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    /** A known player, online or not, or else a player who never joined. */
    public OfflinePlayer getOfflinePlayer(String name) {
        Player known = players.get(name.toLowerCase(Locale.ROOT));
        return known != null ? known : new Unknown(name, uuidOf(name));
    }

    public OfflinePlayer getOfflinePlayer(UUID id) {
        for (Player player : players.values()) {
            if (player.getUniqueId().equals(id)) return player;
        }
        return new Unknown(null, id);
    }

    private record Unknown(String getName, UUID getUniqueId) implements OfflinePlayer {
    }

    private static UUID uuidOf(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public BanList getBanList(BanListType type) {
        return banList;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public CommandMap getCommandMap() {
        return commandMap;
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        return commandMap.dispatch(sender, commandLine);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /** Sends the message to every player and the console. */
    public int broadcast(Component message) {
        List<CommandSender> receivers = new ArrayList<>(online);
        receivers.add(console);
        receivers.forEach(receiver -> receiver.sendMessage(message));
        return receivers.size();
    }

    /** Prints what NAME receives as "[NAME] plain text", with the command and hover of clickable parts behind it. */
    public void show(String name, Component message) {
        StringBuilder text = new StringBuilder(PlainTextComponentSerializer.plainText().serialize(message));
        appendEvents(message, text);
        received(name).add(text.toString());
        System.out.println("[" + name + "] " + text.toString().replace("\n", "\n[" + name + "] "));
    }

    private static void appendEvents(Component component, StringBuilder text) {
        ClickEvent click = component.clickEvent();
        if (click != null) text.append(" <click: ").append(click.value()).append('>');
        HoverEvent<?> hover = component.hoverEvent();
        if (hover != null && hover.value() instanceof Component shown) {
            text.append(" <hover: ").append(PlainTextComponentSerializer.plainText().serialize(shown)).append('>');
        }
        component.children().forEach(child -> appendEvents(child, text));
    }

    /** Every line NAME received in this run, in plain text. */
    public List<String> received(String name) {
        return received.computeIfAbsent(name, key -> Collections.synchronizedList(new ArrayList<>()));
    }
}
