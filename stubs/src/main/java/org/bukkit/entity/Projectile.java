// Part of the stand-in for Paper (see README).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.projectiles.ProjectileSource;

/** An arrow or the like; what it hits is hurt through attack(). */
public class Projectile extends Entity {

    private ProjectileSource shooter;

    public Projectile(EntityType type, Location location) {
        super(type, location);
    }

    public ProjectileSource getShooter() {
        return shooter;
    }

    public void setShooter(ProjectileSource shooter) {
        this.shooter = shooter;
    }

    @Override
    public String describe() {
        return super.describe() + (shooter instanceof Entity entity ? " shot by " + entity.getName() : "");
    }
}
