package to.lodestone.bookshelfapi.api.util;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

public final class MiniMessageUtil {

    private static final MiniMessage MINI_MESSAGE = MiniMessage.miniMessage();

    private MiniMessageUtil() {
    }

    /**
     * Formats only when arguments are given, so text such as "100%" passes unchanged.
     */
    public static Component deserialize(String text, Object... args) {
        return MINI_MESSAGE.deserialize(args.length == 0 ? text : String.format(text, args));
    }
}
