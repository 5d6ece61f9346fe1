package to.lodestone.bookshelfapi.api.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

/**
 * Takes the caller's flags out of a line of words. A word is a flag when it is in the given set,
 * in either spelling: a long flag is the same as the dash plus the first letter of each of its
 * words ("--heal" is "-h", "--s-delay" is "-sd"). A flag takes the next word as its value unless
 * that word is a flag too or the line ends, so a flag without a value goes last or before another
 * flag. Other words, including unknown dashed ones, stay in cleanedArgs().
 */
public final class ArgumentParserUtil {

    private ArgumentParserUtil() {
    }

    public static ParsedArguments parseArguments(String input, Set<String> flags) {
        Set<String> known = flags.stream().map(ArgumentParserUtil::shortForm).collect(Collectors.toSet());
        Map<String, String> found = new HashMap<>();
        List<String> rest = new ArrayList<>();
        String[] words = input.trim().split("\\s+");
        for (int i = 0; i < words.length; i++) {
            String flag = shortForm(words[i]);
            if (known.contains(flag)) {
                boolean hasValue = i + 1 < words.length && !known.contains(shortForm(words[i + 1]));
                found.put(flag, hasValue ? words[++i] : null);
            } else if (!words[i].isEmpty()) {
                rest.add(words[i]);
            }
        }
        return new ParsedArguments(found, String.join(" ", rest));
    }

    private static String shortForm(String word) {
        if (!word.startsWith("--") || word.length() < 3) return word;
        StringBuilder builder = new StringBuilder("-");
        for (String part : word.substring(2).split("-")) {
            if (!part.isEmpty()) builder.append(part.charAt(0));
        }
        return builder.toString();
    }

    /**
     * The flags found (a flag without a value maps to null) and the remaining words.
     */
    public record ParsedArguments(Map<String, String> flags, String cleanedArgs) {

        public boolean hasFlag(String... names) {
            return Arrays.stream(names).map(ArgumentParserUtil::shortForm).anyMatch(flags::containsKey);
        }

        @Nullable
        public String getFlag(String name) {
            return flags.get(shortForm(name));
        }
    }
}
