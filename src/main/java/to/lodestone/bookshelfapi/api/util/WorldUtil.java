package to.lodestone.bookshelfapi.api.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.Plugin;

public final class WorldUtil {

    private WorldUtil() {
    }

    public static World createFlatWorld(String name) {
        return Bukkit.createWorld(new WorldCreator(name).type(WorldType.FLAT));
    }

    /**
     * A world whose generator places no blocks.
     */
    public static World createVoidWorld(String name) {
        return Bukkit.createWorld(new WorldCreator(name).generator(new ChunkGenerator() {
        }));
    }

    /**
     * Unloads the world if it is still loaded, then removes its folder.
     */
    public static void deleteWorld(Plugin plugin, World world) {
        Bukkit.unloadWorld(world, false);
        File folder = world.getWorldFolder();
        if (!folder.exists()) return;
        try (Stream<Path> paths = Files.walk(folder.toPath())) {
            // Deepest first, so each folder is empty when it is deleted.
            for (Path path : paths.sorted(Comparator.reverseOrder()).toList()) {
                Files.delete(path);
            }
        } catch (IOException e) {
            plugin.getLogger().severe("Could not delete world folder " + folder + ": " + e.getMessage());
        }
    }
}
