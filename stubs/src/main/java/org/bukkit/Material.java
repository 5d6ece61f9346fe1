// Part of the stand-in for Paper (see README).
package org.bukkit;

import java.util.Locale;

/** Blocks and items: kind 0 air, 1 solid block, 2 block one can pass through, 3 item; items with durability wear out. */
public enum Material {
    AIR(0), STONE(1), COBBLESTONE(1), DIRT(1), GRASS_BLOCK(1), BEDROCK(1), SAND(1), OAK_LOG(1), OAK_PLANKS(1), GLASS(1),
    OBSIDIAN(1), CHEST(1), ENDER_CHEST(1), CRAFTING_TABLE(1), BLACK_STAINED_GLASS_PANE(1), CYAN_STAINED_GLASS_PANE(1),
    ORANGE_STAINED_GLASS_PANE(1), RED_STAINED_GLASS_PANE(1), YELLOW_STAINED_GLASS_PANE(1),
    WATER(2), LAVA(2), SHORT_GRASS(2), TORCH(2),
    STICK(3), ARROW(3), DIAMOND(3), IRON_INGOT(3), APPLE(3), BREAD(3),
    WOODEN_SWORD(3, 59), STONE_SWORD(3, 131), IRON_SWORD(3, 250), DIAMOND_SWORD(3, 1561), NETHERITE_SWORD(3, 2031),
    IRON_PICKAXE(3, 250), DIAMOND_PICKAXE(3, 1561), IRON_AXE(3, 250), DIAMOND_AXE(3, 1561), DIAMOND_SHOVEL(3, 1561),
    IRON_HELMET(3, 165), IRON_CHESTPLATE(3, 240), IRON_LEGGINGS(3, 225), IRON_BOOTS(3, 195),
    DIAMOND_HELMET(3, 363), DIAMOND_CHESTPLATE(3, 528), DIAMOND_LEGGINGS(3, 495), DIAMOND_BOOTS(3, 429),
    BOW(3, 384), FISHING_ROD(3, 64), SHEARS(3, 238), SHIELD(3, 336);

    private final int kind;
    private final short maxDurability;

    Material(int kind) {
        this(kind, 0);
    }

    Material(int kind, int maxDurability) {
        this.kind = kind;
        this.maxDurability = (short) maxDurability;
    }

    public boolean isAir() {
        return kind == 0;
    }

    public boolean isEmpty() {
        return isAir();
    }

    public boolean isSolid() {
        return kind == 1;
    }

    public short getMaxDurability() {
        return maxDurability;
    }

    public int getMaxStackSize() {
        return maxDurability > 0 ? 1 : 64;
    }

    public NamespacedKey getKey() {
        return NamespacedKey.minecraft(name().toLowerCase(Locale.ROOT));
    }

    /** The material of a name such as "diamond_sword" or "minecraft:diamond_sword", or null. */
    public static Material matchMaterial(String name) {
        try {
            // Spaces are not turned into underscores here, so "diamond sword" gives null, where
            // Bukkit's matchMaterial finds DIAMOND_SWORD.
            return valueOf(name.toUpperCase(Locale.ROOT).replaceFirst("^MINECRAFT:", ""));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
