package to.lodestone.bookshelfapi.api.util;

import org.jetbrains.annotations.Nullable;

public final class EnumUtil {

    private EnumUtil() {
    }

    /**
     * The constant with exactly this name, or null for null or an unknown name.
     */
    @Nullable
    public static <T extends Enum<T>> T fetchEnum(Class<T> type, @Nullable String name) {
        if (name == null) return null;
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
