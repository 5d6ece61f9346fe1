package to.lodestone.bookshelfapi.api.compat;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.Nullable;

/**
 * Reaches attributes by name at run time, so names missing from older servers do nothing.
 */
public final class AttributeCompat {

    private AttributeCompat() {
    }

    public static void setAttribute(Player player, String name, double value) {
        AttributeInstance instance = instance(player, name);
        if (instance != null) instance.setBaseValue(value);
    }

    /**
     * The base value, or 0 when the server or player has no such attribute.
     */
    public static double getAttribute(Player player, String name) {
        AttributeInstance instance = instance(player, name);
        return instance == null ? 0 : instance.getBaseValue();
    }

    @Nullable
    private static AttributeInstance instance(Player player, String name) {
        try {
            return player.getAttribute(Attribute.valueOf(name));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
