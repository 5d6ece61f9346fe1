// Part of the stand-in for CommandAPI (see README).
package dev.jorel.commandapi.executors;

import java.util.Map;
import java.util.Optional;

/** The parsed values of a command line, by position and by node name (literals are not stored). */
public record CommandArguments(Object[] args, Map<String, Object> argsMap) {

    public Object get(int index) {
        return index >= 0 && index < args.length ? args[index] : null;
    }

    public Object get(String nodeName) {
        return argsMap.get(nodeName);
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> getOptionalUnchecked(String nodeName) {
        return Optional.ofNullable((T) argsMap.get(nodeName));
    }
}
