// Part of the stand-in for Paper (see README).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.NoSuchFileException;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/** A file configuration written and read as YAML by SnakeYAML. */
public class YamlConfiguration extends FileConfiguration {

    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public YamlConfigurationOptions options() {
        return options;
    }

    @Override
    public String saveToString() {
        if (options.copyDefaults) {
            defaults.getKeys(true).stream()
                    .filter(path -> !(defaults.get(path) instanceof MemorySection) && !isSet(path))
                    .forEach(path -> set(path, defaults.get(path)));
        }
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String header = options.header == null ? "" : options.header.lines().map(line -> "# " + line + "\n").collect(Collectors.joining()) + "\n";
        return header + (map.isEmpty() ? "" : new Yaml(dumper).dump(toMap()));
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object values;
        try {
            values = new Yaml().load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        }
        map.clear();
        // A top level that is a list or a scalar leaves the configuration empty here; Bukkit
        // throws InvalidConfigurationException for it.
        if (values instanceof Map<?, ?> entries) entries.forEach((key, value) -> set(String.valueOf(key), value));
    }

    /** The file's configuration; empty when the file is missing or cannot be read. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (NoSuchFileException ignored) {
        } catch (IOException | InvalidConfigurationException e) {
            // Printed to standard output here; Bukkit logs the failure at SEVERE.
            System.out.println("Cannot load " + file + ": " + e);
        }
        return config;
    }
}
