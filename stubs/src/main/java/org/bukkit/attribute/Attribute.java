// Part of the stand-in for Paper (see README).
package org.bukkit.attribute;

/** The attributes with the base value an entity starts with (the PLAYER_ ones only players have). */
public enum Attribute {
    GENERIC_MAX_HEALTH(20), GENERIC_KNOCKBACK_RESISTANCE(0), GENERIC_MOVEMENT_SPEED(0.1), GENERIC_SCALE(1),
    GENERIC_GRAVITY(0.08), PLAYER_BLOCK_INTERACTION_RANGE(4.5), PLAYER_ENTITY_INTERACTION_RANGE(3);

    final double defaultValue;

    Attribute(double defaultValue) {
        this.defaultValue = defaultValue;
    }
}
