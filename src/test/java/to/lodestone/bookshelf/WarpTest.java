/*
 * Exercises the /warp command. Creating a warp writes a YAML file under the plugin's data folder,
 * and relocate rewrites its stored position. A bare warp name teleports to it, optionally into
 * another named world at the same coordinates. List shows clickable entries page by page, delete
 * removes the file, and an unknown warp name is reported and leaves the player where they stood.
 */
package to.lodestone.bookshelf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class WarpTest extends PluginTest {

    @Test
    void warpCreatesRelocatesListsUsesAndDeletes() {
        // A second world so that /warp home other has somewhere to go; the expected result keeps
        // the warp's coordinates and swaps only the world.
        server.createWorld(new WorldCreator("other"));
        Player alice = join("Alice", true);
        File home = dataFile("warps/home.yml");
        run("Alice /warp create home");
        assertTrue(home.exists());
        alice.teleport(new Location(alice.getWorld(), 10, 70, 10));
        run("Alice /warp relocate home");
        assertEquals(70, YamlConfiguration.loadConfiguration(home).getDouble("y", 0));
        alice.teleport(alice.getWorld().getSpawnLocation());
        run("Alice /warp home");
        assertEquals("world 10.00 70.00 10.00", alice.getLocation().toString());
        run("Alice /warp home other", "Alice /warp list", "Alice /warp delete home");
        assertEquals("other 10.00 70.00 10.00", alice.getLocation().toString());
        assertFalse(home.exists());
        String said = said("Alice");
        assertTrue(said.contains("Created a warp called \"home\"") && said.contains("Relocated \"home\""));
        assertTrue(said.contains("- home <click: /warp home>") && said.contains("Successfully deleted the warp known as home!"));
    }

    @Test
    void warpListPastTheLastPageShowsTheLastPage() {
        join("Alice", true);
        for (int i = 0; i < 11; i++) run("Alice /warp create w" + i);
        said("Alice");
        // Eleven warps over two pages, with one left on the last page, means ten per page. Asking
        // for page 5 therefore falls back to page 2, and the split below must find exactly one
        // "\n- w" entry.
        run("Alice /warp list 5");
        String said = said("Alice");
        assertTrue(said.contains("There are 11 available warps.\nPages 2 out of 2"));
        assertEquals(1, said.split("\n- w").length - 1);
    }

    @Test
    void warpThatDoesNotExistIsReported() {
        Player alice = join("Alice", true);
        run("Alice /warp nowhere");
        assertEquals("That warp doesn't exist!", said("Alice"));
        assertEquals("world 0.50 65.00 0.50", alice.getLocation().toString());
    }
}
