// Part of the stand-in for Paper (see README).
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.projectiles.ProjectileSource;

/** An entity with health, attributes and equipment; it dies at 0 health. */
public class LivingEntity extends Entity implements ProjectileSource {

    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    final PlayerInventory gear = new PlayerInventory(this instanceof HumanEntity human ? human : null);
    private double health = 20;

    {
        for (Attribute attribute : Attribute.values()) {
            // Every living entity gets all attributes not named PLAYER_… here; a real mob lacks
            // some, and getAttribute gives null for those.
            if (getType() == EntityType.PLAYER || !attribute.name().startsWith("PLAYER_")) {
                attributes.put(attribute, new AttributeInstance(attribute));
            }
        }
    }

    protected LivingEntity(Server server, EntityType type, UUID uniqueId, Location location) {
        super(server, type, uniqueId, location);
    }

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }

    private double maxHealth() {
        return attributes.get(Attribute.GENERIC_MAX_HEALTH).getValue();
    }

    public double getHealth() {
        return Math.min(health, maxHealth());
    }

    public void setHealth(double health) {
        if (health < 0 || health > maxHealth()) {
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth() + ", but was " + health);
        }
        this.health = health;
        if (health == 0) die();
    }

    /** Fires EntityDamageEvent and, unless it is cancelled, takes the damage. */
    public void damage(double amount) {
        EntityDamageEvent event = new EntityDamageEvent(this, amount);
        getServer().getPluginManager().callEvent(event);
        // Taken whole here; the game first applies armor, effects and the hurt cooldown.
        if (!event.isCancelled()) hurt(event.getDamage());
    }

    /** Lowers the health; true when this kills. */
    boolean hurt(double amount) {
        if (isDead() || amount <= 0) return false;
        health = Math.max(0, getHealth() - amount);
        if (health > 0) return false;
        die();
        return true;
    }

    void die() {
        remove();
    }

    public EntityEquipment getEquipment() {
        return new EntityEquipment(gear);
    }

    public Location getEyeLocation() {
        // Always 1.62 up here; the game uses each entity type's own eye height.
        return getLocation().add(0, 1.62, 0);
    }

    @Override
    public String describe() {
        return super.describe() + String.format(" health %.1f/%.1f", getHealth(), maxHealth());
    }
}
