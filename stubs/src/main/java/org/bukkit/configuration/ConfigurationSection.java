// Part of the stand-in for Paper (see README).
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/** Values under dotted paths; the typed getters answer the default when the value is missing or of another type. */
public interface ConfigurationSection {

    Object get(String path);

    void set(String path, Object value);

    Set<String> getKeys(boolean deep);

    default boolean contains(String path) {
        return get(path) != null;
    }

    default boolean isSet(String path) {
        return contains(path);
    }

    default boolean isBoolean(String path) {
        return get(path) instanceof Boolean;
    }

    default boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    default boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }

    default int getInt(String path) {
        return get(path) instanceof Number value ? value.intValue() : 0;
    }

    default double getDouble(String path, double def) {
        return get(path) instanceof Number value ? value.doubleValue() : def;
    }

    default String getString(String path) {
        Object value = get(path);
        return value != null ? value.toString() : null;
    }

    default List<String> getStringList(String path) {
        List<String> strings = new ArrayList<>();
        // Every element is kept here, a null as "null" and a map by its text; Bukkit keeps only
        // strings and primitive wrappers.
        if (get(path) instanceof List<?> list) list.forEach(value -> strings.add(String.valueOf(value)));
        return strings;
    }

    default ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection section ? section : null;
    }

    default ConfigurationSection createSection(String path) {
        set(path, new LinkedHashMap<>());
        return getConfigurationSection(path);
    }
}
