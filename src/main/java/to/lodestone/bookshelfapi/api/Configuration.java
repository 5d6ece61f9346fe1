package to.lodestone.bookshelfapi.api;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.Nullable;

/**
 * A YAML file in the plugin's data folder, seeded from the copy bundled in the jar.
 */
public class Configuration {

    private final JavaPlugin plugin;
    private final String fileName;
    private final File file;
    private final YamlConfiguration config = new YamlConfiguration();

    public Configuration(JavaPlugin plugin, String fileName) {
        this.plugin = plugin;
        this.fileName = fileName;
        this.file = new File(plugin.getDataFolder(), fileName);
    }

    /**
     * Copies the bundled file when it is missing, then loads it. On failure the configuration
     * stays empty and false is returned.
     */
    public boolean initialize() {
        try {
            if (!file.exists()) {
                plugin.saveResource(fileName, false);
            }
            config.load(file);
            return true;
        } catch (IOException | InvalidConfigurationException | IllegalArgumentException e) {
            plugin.getLogger().severe("Could not load " + fileName + ": " + e.getMessage());
            return false;
        }
    }

    public FileConfiguration get() {
        return config;
    }

    public void set(String path, Object value) {
        config.set(path, value);
    }

    public void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save " + fileName + ": " + e.getMessage());
        }
    }

    public boolean getBoolean(String path) {
        return config.getBoolean(path);
    }

    public boolean getBoolean(String path, boolean def) {
        return config.getBoolean(path, def);
    }

    public int getInt(String path) {
        return config.getInt(path);
    }

    public String getString(String path) {
        return config.getString(path);
    }

    /**
     * The section kept under the player's UUID, or null when there is none.
     */
    @Nullable
    public ConfigurationSection getSection(UUID uuid) {
        return config.getConfigurationSection(uuid.toString());
    }
}
