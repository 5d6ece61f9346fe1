// Part of the stand-in for Paper (see README).
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.util.Vector;

/** Anything in a world. Only players read the messages sent to an entity. */
public class Entity implements CommandSender {

    private final Server server;
    private final int entityId;
    private final UUID uniqueId;
    private final EntityType type;
    private final PersistentDataContainer data = new PersistentDataContainer();
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private Location location;
    private Component customName;
    private boolean dead;
    private boolean glowing;
    private int fireTicks;
    private Vector velocity = new Vector(0, 0, 0);

    protected Entity(Server server, EntityType type, UUID uniqueId, Location location) {
        this.server = server;
        this.entityId = server.nextEntityId();
        this.uniqueId = uniqueId;
        this.type = type;
        this.location = location;
    }

    public Entity(EntityType type, Location location) {
        this(location.getWorld().getServer(), type, UUID.randomUUID(), location.clone());
    }

    @Override
    public Server getServer() {
        return server;
    }

    public int getEntityId() {
        return entityId;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public EntityType getType() {
        return type;
    }

    /** The custom name, else the type's name ("Lightning Bolt"). */
    @Override
    public String getName() {
        if (customName != null) return PlainTextComponentSerializer.plainText().serialize(customName);
        StringBuilder name = new StringBuilder();
        for (String word : type.name().split("_")) {
            name.append(name.length() == 0 ? "" : " ").append(word.charAt(0)).append(word.substring(1).toLowerCase(Locale.ROOT));
        }
        return name.toString();
    }

    @Override
    public boolean isOp() {
        return false;
    }

    @Override
    public void sendMessage(Component message) {
    }

    public Component customName() {
        return customName;
    }

    public void customName(Component customName) {
        this.customName = customName;
    }

    public Location getLocation() {
        return location == null ? null : location.clone();
    }

    public World getWorld() {
        // Null here while the entity has no location, as for a player before joining; a real
        // entity always has a world.
        return location == null ? null : location.getWorld();
    }

    public boolean teleport(Location to) {
        // Always succeeds here, carrying the passengers along and staying on any vehicle; Bukkit
        // returns false for a dead entity or one with passengers, and dismounts a rider first.
        teleportRaw(to);
        return true;
    }

    public boolean teleport(Entity target) {
        return teleport(target.getLocation());
    }

    /** Moves the entity and its passengers with no event, into the new world's entities if it was in the old one's. */
    public void teleportRaw(Location to) {
        World from = getWorld();
        location = to.clone();
        if (from != null && from != to.getWorld() && from.removeEntity(this)) to.getWorld().addEntity(this);
        passengers.forEach(passenger -> passenger.teleportRaw(to));
    }

    public void remove() {
        dead = true;
        eject();
        if (vehicle != null) vehicle.passengers.remove(this);
        if (getWorld() != null) getWorld().removeEntity(this);
    }

    public boolean isDead() {
        return dead;
    }

    public boolean addPassenger(Entity passenger) {
        if (passenger == this) throw new IllegalArgumentException("An entity cannot ride itself");
        if (passengers.contains(passenger)) return false;
        if (passenger.vehicle != null) passenger.vehicle.passengers.remove(passenger);
        passenger.vehicle = this;
        passengers.add(passenger);
        passenger.teleportRaw(location);
        return true;
    }

    public List<Entity> getPassengers() {
        return List.copyOf(passengers);
    }

    public boolean eject() {
        passengers.forEach(passenger -> passenger.vehicle = null);
        boolean had = !passengers.isEmpty();
        passengers.clear();
        return had;
    }

    public void setFireTicks(int fireTicks) {
        this.fireTicks = fireTicks;
    }

    public void setVelocity(Vector velocity) {
        // Kept as given here, unchecked; Bukkit rejects a null or non-finite velocity.
        this.velocity = velocity;
    }

    public boolean isGlowing() {
        return glowing;
    }

    public void setGlowing(boolean glowing) {
        this.glowing = glowing;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    /** Hits the target: fires EntityDamageByEntityEvent for 1 damage and, unless it is cancelled, hurts a living target. */
    public void attack(Entity target) {
        // A fixed 1 damage here; in the game the attacker's attributes and equipment set the
        // damage.
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(this, target, 1.0);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled() && target instanceof LivingEntity living && living.hurt(event.getDamage())
                && this instanceof Player player) {
            player.incrementStatistic(target instanceof Player ? Statistic.PLAYER_KILLS : Statistic.MOB_KILLS);
        }
    }

    /** One game tick: fire burns down; a lightning bolt is gone. */
    public void tick() {
        if (fireTicks > 0) fireTicks--;
        if (type == EntityType.LIGHTNING_BOLT) remove();
    }

    /** One line: id, type, name, position, passengers and what else is set. */
    public String describe() {
        StringBuilder text = new StringBuilder("#" + entityId + " " + type.getKey().getKey() + " \"" + getName() + "\" at " + location);
        if (!passengers.isEmpty()) text.append(" passengers ").append(passengers.stream().map(Entity::getName).toList());
        if (vehicle != null) text.append(" riding ").append(vehicle.getName());
        if (fireTicks > 0) text.append(" fire ").append(fireTicks);
        if (glowing) text.append(" glowing");
        if (velocity.getX() != 0 || velocity.getY() != 0 || velocity.getZ() != 0) text.append(" velocity ").append(velocity);
        if (!data.isEmpty()) text.append(" data ").append(data);
        return text.toString();
    }
}
