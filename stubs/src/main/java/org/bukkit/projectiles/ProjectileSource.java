// Part of the stand-in for Paper (see README).
package org.bukkit.projectiles;

/** What can shoot a projectile. */
public interface ProjectileSource {
}
