// Part of the stand-in for Paper (see README).
package org.bukkit.enchantments;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;

/** An enchantment, its maximum level and the items it fits (a pattern of material names, or "" for any item that wears). */
public class Enchantment {

    private static final List<Enchantment> ALL = new ArrayList<>();
    private static final String ARMOR = ".*_(HELMET|CHESTPLATE|LEGGINGS|BOOTS)";
    private static final String WEAPON = ".*_(SWORD|AXE)";
    private static final String TOOL = ".*_(PICKAXE|SHOVEL|AXE|HOE)|SHEARS";

    public static final Enchantment PROTECTION = new Enchantment("protection", 4, ARMOR);
    public static final Enchantment FIRE_PROTECTION = new Enchantment("fire_protection", 4, ARMOR);
    public static final Enchantment FEATHER_FALLING = new Enchantment("feather_falling", 4, ".*_BOOTS");
    public static final Enchantment THORNS = new Enchantment("thorns", 3, ARMOR);
    public static final Enchantment RESPIRATION = new Enchantment("respiration", 3, ".*_HELMET");
    public static final Enchantment SHARPNESS = new Enchantment("sharpness", 5, WEAPON);
    public static final Enchantment SMITE = new Enchantment("smite", 5, WEAPON);
    public static final Enchantment KNOCKBACK = new Enchantment("knockback", 2, ".*_SWORD");
    public static final Enchantment FIRE_ASPECT = new Enchantment("fire_aspect", 2, ".*_SWORD");
    public static final Enchantment LOOTING = new Enchantment("looting", 3, ".*_SWORD");
    public static final Enchantment EFFICIENCY = new Enchantment("efficiency", 5, TOOL);
    public static final Enchantment SILK_TOUCH = new Enchantment("silk_touch", 1, TOOL);
    public static final Enchantment FORTUNE = new Enchantment("fortune", 3, TOOL);
    public static final Enchantment POWER = new Enchantment("power", 5, "BOW");
    public static final Enchantment PUNCH = new Enchantment("punch", 2, "BOW");
    public static final Enchantment FLAME = new Enchantment("flame", 1, "BOW");
    public static final Enchantment INFINITY = new Enchantment("infinity", 1, "BOW");
    public static final Enchantment UNBREAKING = new Enchantment("unbreaking", 3, "");
    public static final Enchantment MENDING = new Enchantment("mending", 1, "");

    private final NamespacedKey key;
    private final int maxLevel;
    private final String fits;

    private Enchantment(String key, int maxLevel, String fits) {
        this.key = NamespacedKey.minecraft(key);
        this.maxLevel = maxLevel;
        this.fits = fits;
        ALL.add(this);
    }

    public NamespacedKey getKey() {
        return key;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    /**
     * The fits are fixed name patterns here; the real class asks the game which items the
     * enchantment supports.
     */
    public boolean canEnchantItem(ItemStack item) {
        return fits.isEmpty() ? item.getType().getMaxDurability() > 0 : item.getType().name().matches(fits);
    }

    /**
     * Only the nineteen declared here; the game has more, such as bane of arthropods, which this
     * stub does not have.
     */
    public static Enchantment[] values() {
        return ALL.toArray(new Enchantment[0]);
    }

    @Override
    public String toString() {
        return key.getKey();
    }
}
