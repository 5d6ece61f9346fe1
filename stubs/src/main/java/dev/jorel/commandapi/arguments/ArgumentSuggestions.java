// Part of the stand-in for CommandAPI (see README).
package dev.jorel.commandapi.arguments;

import dev.jorel.commandapi.SuggestionInfo;

import java.util.function.Function;

@FunctionalInterface
public interface ArgumentSuggestions {

    /**
     * Gives plain strings, unlike CommandAPI, which builds Brigadier suggestions.
     */
    String[] suggest(SuggestionInfo info);

    static ArgumentSuggestions strings(String... suggestions) {
        return info -> suggestions;
    }

    static ArgumentSuggestions strings(Function<SuggestionInfo, String[]> suggestions) {
        return suggestions::apply;
    }

    static ArgumentSuggestions empty() {
        return info -> new String[0];
    }
}
