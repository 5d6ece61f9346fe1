/*
 * Static text helpers that title-case words, turn a millisecond span into a short day, hour,
 * minute and second string, and pack a list of lines into one Base64 string and unpack it again.
 */
package to.lodestone.bookshelfapi.api.util;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

public final class StringUtil {

    private StringUtil() {
    }

    /**
     * "DIAMOND_SWORD" gives "Diamond Sword" when underscores are replaced by spaces.
     */
    public static String titleCase(String text, boolean replaceUnderscores) {
        StringBuilder builder = new StringBuilder();
        // upper becomes true only after a space, so only the first letter and letters after spaces
        // are capitalised; "a-b" gives "A-b".
        boolean upper = true;
        for (char c : text.toCharArray()) {
            if (c == '_' && replaceUnderscores) c = ' ';
            builder.append(upper ? Character.toUpperCase(c) : Character.toLowerCase(c));
            // c is tested after the underscore swap, so with replaceUnderscores false
            // "DIAMOND_SWORD" gives "Diamond_sword".
            upper = c == ' ';
        }
        return builder.toString();
    }

    /**
     * 3725000 gives "1h 2m 5s"; less than a second gives "0s".
     */
    public static String getTimeString(long millis) {
        long seconds = millis / 1000;
        // Days are not capped, so 90000000 gives "1d 1h"; negative input leaves no positive part
        // and gives "0s".
        long[] amounts = {seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60};
        String[] units = {"d", "h", "m", "s"};
        List<String> parts = new ArrayList<>();
        for (int i = 0; i < amounts.length; i++) {
            // Zero units are skipped, so 3600000 gives "1h", not "1h 0m 0s".
            if (amounts[i] > 0) parts.add(amounts[i] + units[i]);
        }
        return parts.isEmpty() ? "0s" : String.join(" ", parts);
    }

    /**
     * The lines joined by newlines, as Base64; an empty list gives "".
     */
    public static String encodeListToBase64(List<String> list) {
        return Base64.getEncoder().encodeToString(String.join("\n", list).getBytes(StandardCharsets.UTF_8));
    }

    public static List<String> decodeBase64ToList(String encoded) {
        // Splitting "" would give one empty line, hence the early return. The -1 limit keeps
        // trailing empty lines, so ["a", ""] comes back as ["a", ""].
        if (encoded.isEmpty()) return new ArrayList<>();
        return new ArrayList<>(Arrays.asList(new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8).split("\n", -1)));
    }
}
