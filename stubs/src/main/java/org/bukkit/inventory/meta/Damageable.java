// Part of the stand-in for Paper (see README).
package org.bukkit.inventory.meta;

/** The meta of an item that wears: how much damage it has taken. */
public class Damageable extends ItemMeta {

    public int getDamage() {
        return damage;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }
}
