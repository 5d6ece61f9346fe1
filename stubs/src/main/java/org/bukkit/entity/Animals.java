// Part of the stand-in for Paper (see README).
package org.bukkit.entity;

import org.bukkit.Location;

public class Animals extends LivingEntity {

    public Animals(EntityType type, Location location) {
        super(type, location);
    }
}
