/*
 * Tests movement commands: setting a target's velocity, sending a player to another world's spawn,
 * and lifting a target onto the highest block above it, including the case where nothing is above.
 */
package to.lodestone.bookshelf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class MovementTest extends PluginTest {

    @Test
    void velocitySetsTheTargetsVelocity() {
        Player bob = join("Bob", false);
        join("Alice", true);
        // The -s flag is passed along with the target, and Alice still gets her confirmation line.
        run("Alice /velocity 1 2 3 Bob -s");
        assertTrue(bob.describe().contains("velocity 1.0,2.0,3.0"));
        assertTrue(said("Alice").contains("Set Bob's velocity to 1.0, 2.0, 3.0"));
    }

    @Test
    void spawnTeleportsToTheWorldsSpawn() {
        server.createWorld(new WorldCreator("other"));
        Player alice = join("Alice", true);
        run("Alice /spawn other");
        // The other world's spawn is block 0, 65, 0, and the teleport lands on the block centre,
        // hence 0.50 on both horizontal axes.
        assertEquals("other 0.50 65.00 0.50", alice.getLocation().toString());
        assertTrue(said("Alice").contains("teleported to the spawn of other"));
    }

    @Test
    void topMovesTargetsOntoTheHighestBlock() {
        Player bob = join("Bob", false);
        join("Alice", true);
        // With one stone block placed at height 100 above Bob, top leaves him standing on it at
        // 101.
        run("setblock world 0 100 0 stone", "Alice /top Bob");
        assertEquals(101, bob.getLocation().getY());
        assertTrue(said("Alice").contains("Bob has been wooshed!"));
        assertTrue(said("Bob").contains("You've been wooshed!"));
    }

    @Test
    void topWithNothingAboveLeavesThePlayer() {
        Player alice = join("Alice", true);
        Location before = alice.getLocation();
        run("Alice /top");
        // Comparing string forms checks the world, coordinates and rotation together.
        assertEquals(before.toString(), alice.getLocation().toString());
        assertTrue(said("Alice").contains("There is nothing above you!"));
    }
}
