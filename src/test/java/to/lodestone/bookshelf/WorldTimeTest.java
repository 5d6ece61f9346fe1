/*
 * Covers the world and time commands: /toggledownfall clearing a storm, /day, /night and /midnight
 * setting fixed times, and /time freeze toggling the daylight-cycle game rule. It also covers
 * /world creating default, flat and void worlds, teleporting into one, and deleting it along with
 * its folder. The last test shows that a world still occupied when it is to be unloaded is kept
 * with its folder, and the sender is told it could not be unloaded.
 */
package to.lodestone.bookshelf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.GameRule;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.junit.jupiter.api.Test;

import to.lodestone.bookshelfapi.BookshelfAPI;

class WorldTimeTest extends PluginTest {

    @Test
    void toggleDownfallClearsTheStorm() {
        join("Alice", true);
        World world = server.getWorld("world");
        world.setStorm(true);
        run("Alice /toggledownfall");
        assertFalse(world.describe().contains("storm"));
        assertTrue(said("Alice").contains("Set the weather to clear"));
    }

    @Test
    void dayNightAndMidnightSetTheTime() {
        join("Alice", true);
        World world = server.getWorld("world");
        run("Alice /day");
        // assertEquals with a delta of 1 accepts any time from 999 to 1001, not only exactly 1000.
        assertEquals(1000, world.getTime(), 1);
        run("Alice /night");
        assertEquals(13000, world.getTime(), 1);
        run("Alice /midnight");
        assertEquals(18000, world.getTime(), 1);
        assertTrue(said("Alice").contains("Set the time to 18000"));
    }

    @Test
    void timeFreezeTogglesTheDaylightCycle() {
        World world = server.getWorld("world");
        // With no sender name the command comes from the console, whose output is read as CONSOLE
        // below; the second run turns the rule back on.
        run("/time freeze");
        assertFalse(world.getGameRuleValue(GameRule.DO_DAYLIGHT_CYCLE));
        run("/time freeze");
        assertTrue(world.getGameRuleValue(GameRule.DO_DAYLIGHT_CYCLE));
        String said = said("CONSOLE");
        assertTrue(said.contains("Disabled daylight cycling") && said.contains("Enabled daylight cycling"));
    }

    @Test
    void worldCreatesGoesToAndDeletesWorlds() {
        Player alice = join("Alice", true);
        run("Alice /world create plain", "Alice /world create flatland flat", "Alice /world create empty void");
        // Minus one for the default world that exists before the three creates.
        assertEquals(3, server.getWorlds().size() - 1);
        run("Alice /world goto flatland");
        assertEquals("flatland", alice.getWorld().getName());
        run("Alice /world delete flatland");
        assertNull(server.getWorld("flatland"));
        assertFalse(new File(folder, "flatland").exists());
        // Deleting the world Alice stood in moved her back to world before it was removed.
        assertEquals("world", alice.getWorld().getName());
        String said = said("Alice");
        assertTrue(said.contains("World \"empty\" has been created") && said.contains("Teleported to flatland"));
        assertTrue(said.contains("World \"flatland\" has been deleted"));
        Player carl = join("Carl", false);
        run("Alice /world goto plain");
        // Alice is in plain, so the delete has to teleport her out. This listener answers that
        // teleport by putting Carl into plain, which leaves the world occupied when the unload is
        // tried.
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            void on(PlayerTeleportEvent event) {
                carl.teleportRaw(server.getWorld("plain").getSpawnLocation());
            }
        }, (BookshelfPlugin) BookshelfAPI.getApi());
        run("Alice /world delete plain");
        assertTrue(said("Alice").endsWith("World \"plain\" could not be unloaded"));
        assertTrue(new File(folder, "plain").exists());
    }
}
