// Part of the stand-in for Paper (see README).
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.generator.WorldInfo;
import org.bukkit.inventory.ItemStack;

/**
 * A world: flat layers of blocks (bedrock at the bottom, stone, dirt, grass at y 64) unless made with a
 * generator, which gives none; blocks set later are kept. Time, weather, game rules, entities, spawn.
 */
public class World implements WorldInfo {

    public enum Environment {
        NORMAL, NETHER, THE_END
    }

    private final Server server;
    private final String name;
    private final File folder;
    private final WorldType type;
    private final boolean layers;
    private final Map<String, Material> changed = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<GameRule<?>, Object> rules = new HashMap<>();
    private final Location spawn;
    private long time;
    private boolean storm;
    private int weatherDuration;

    public World(Server server, WorldCreator creator) {
        this.server = server;
        this.name = creator.name();
        this.folder = new File(server.getWorldContainer(), name);
        this.type = creator.type();
        this.layers = creator.generator() == null;
        this.spawn = new Location(this, 0.5, layers ? 65 : 64, 0.5);
        folder.mkdirs();
    }

    public Server getServer() {
        return server;
    }

    @Override
    public String getName() {
        return name;
    }

    public File getWorldFolder() {
        return folder;
    }

    public Environment getEnvironment() {
        // Fixed to NORMAL in this stub; Bukkit reports the environment the world was created with.
        return Environment.NORMAL;
    }

    public int getMinHeight() {
        return -64;
    }

    public int getMaxHeight() {
        return 320;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    private Material generated(int y) {
        if (!layers || y < getMinHeight() || y > 64) return Material.AIR;
        return y == getMinHeight() ? Material.BEDROCK : y < 61 ? Material.STONE : y < 64 ? Material.DIRT : Material.GRASS_BLOCK;
    }

    public Material getType(int x, int y, int z) {
        return changed.getOrDefault(x + "," + y + "," + z, generated(y));
    }

    /** Outside the height limits nothing changes. */
    public void setType(int x, int y, int z, Material type) {
        if (y < getMinHeight() || y >= getMaxHeight()) return;
        if (type == generated(y)) changed.remove(x + "," + y + "," + z);
        else changed.put(x + "," + y + "," + z, type);
    }

    public Location getSpawnLocation() {
        return spawn.clone();
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = Math.floorMod(time, 24000L);
    }

    /** Also clears the weather duration. */
    public void setStorm(boolean storm) {
        this.storm = storm;
        this.weatherDuration = 0;
    }

    public void setWeatherDuration(int ticks) {
        this.weatherDuration = ticks;
    }

    @SuppressWarnings("unchecked")
    public <T> T getGameRuleValue(GameRule<T> rule) {
        return (T) rules.getOrDefault(rule, rule.getDefaultValue());
    }

    public <T> boolean setGameRule(GameRule<T> rule, T value) {
        rules.put(rule, value);
        return true;
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    public List<Player> getPlayers() {
        return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
    }

    public void addEntity(Entity entity) {
        if (!entities.contains(entity)) entities.add(entity);
    }

    public boolean removeEntity(Entity entity) {
        return entities.remove(entity);
    }

    public List<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        // Only each entity's position is tested against the box here; Bukkit tests whether the
        // entity's bounding box overlaps it, so an entity whose body reaches into the box while
        // its position lies outside is found there but not here.
        return entities.stream().filter(e -> Math.abs(e.getLocation().getX() - location.getX()) <= x
                && Math.abs(e.getLocation().getY() - location.getY()) <= y
                && Math.abs(e.getLocation().getZ() - location.getZ()) <= z).toList();
    }

    /** A new entity of the type's class: Monster, Animals, Item (of one stone), Projectile, ... */
    public Entity spawnEntity(Location location, EntityType type) {
        Location at = new Location(this, location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
        Entity entity = switch (type) {
            case PLAYER -> throw new IllegalArgumentException("Players join; they are not spawned");
            case ZOMBIE, SKELETON, CREEPER, SPIDER -> new Monster(type, at);
            case COW, PIG, SHEEP, CHICKEN -> new Animals(type, at);
            case VILLAGER -> new LivingEntity(type, at);
            case ITEM -> new Item(at, new ItemStack(Material.STONE));
            case ARROW, SNOWBALL -> new Projectile(type, at);
            default -> new Entity(type, at);
        };
        addEntity(entity);
        return entity;
    }

    public Item dropItem(Location location, ItemStack item) {
        Item entity = new Item(new Location(this, location.getX(), location.getY(), location.getZ()), item);
        addEntity(entity);
        return entity;
    }

    /** A lightning bolt that hurts nothing; it is gone the next tick. */
    public Entity strikeLightningEffect(Location location) {
        return spawnEntity(location, EntityType.LIGHTNING_BOLT);
    }

    /** One tick: the time of day while the daylight cycle runs, the weather's countdown, then each entity. */
    public void tick() {
        if (getGameRuleValue(GameRule.DO_DAYLIGHT_CYCLE)) time = (time + 1) % 24000;
        if (getGameRuleValue(GameRule.DO_WEATHER_CYCLE) && weatherDuration > 0 && --weatherDuration == 0) storm = !storm;
        getEntities().forEach(Entity::tick);
    }

    public String describe() {
        return String.format("world %s (%s%s) time %d%s, weather duration %d, rules %s, spawn %s, %d entities, %d blocks changed",
                name, type, layers ? "" : ", no blocks generated", time, storm ? " storm" : "", weatherDuration, describeRules(),
                spawn, entities.size(), changed.size());
    }

    private String describeRules() {
        List<String> shown = new ArrayList<>();
        for (GameRule<?> rule : List.of(GameRule.DO_DAYLIGHT_CYCLE, GameRule.DO_WEATHER_CYCLE)) {
            shown.add(rule.getName() + "=" + getGameRuleValue(rule));
        }
        return String.join(" ", shown);
    }
}
