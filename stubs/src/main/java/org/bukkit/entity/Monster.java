// Part of the stand-in for Paper (see README).
package org.bukkit.entity;

import org.bukkit.Location;

public class Monster extends LivingEntity {

    public Monster(EntityType type, Location location) {
        super(type, location);
    }
}
