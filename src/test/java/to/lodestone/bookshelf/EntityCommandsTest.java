/*
 * Checks mass entity commands in the world named "world": killall and clearlag restricted to
 * hostiles, and kill on a player name and on @e.
 */
package to.lodestone.bookshelf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.kyori.adventure.text.Component;

import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class EntityCommandsTest extends PluginTest {

    @Test
    void killAllSparesNamedMobsUnlessForced() {
        join("Alice", true);
        World world = server.getWorld("world");
        Entity plain = world.spawnEntity(world.getSpawnLocation(), EntityType.ZOMBIE);
        Entity named = world.spawnEntity(world.getSpawnLocation(), EntityType.ZOMBIE);
        Entity cow = world.spawnEntity(world.getSpawnLocation(), EntityType.COW);
        named.customName(Component.text("Zed"));
        // The custom name is what keeps the second zombie alive through this run.
        run("Alice /killall hostiles");
        assertTrue(plain.isDead() && !named.isDead());
        // -f lets clearlag take the named zombie too, while the cow is not hostile and stays
        // alive; each run reports a single removal, which the two joined lines check.
        run("Alice /clearlag hostiles -f");
        assertTrue(named.isDead() && !cow.isDead());
        assertEquals("Removed 1 Hostiles\nRemoved 1 Hostiles", said("Alice"));
    }

    @Test
    void killKillsOrRemovesTargets() {
        Player alice = join("Alice", true);
        join("Bob", false);
        World world = server.getWorld("world");
        Entity zombie = world.spawnEntity(world.getSpawnLocation(), EntityType.ZOMBIE);
        // Of everything @e matches, only the zombie is removed and Alice must stay alive, so the
        // removal line counts one entity.
        run("Alice /kill Bob", "Alice /kill @e -r");
        assertTrue(said("Bob").contains("You died!"));
        assertTrue(zombie.isDead());
        assertFalse(alice.isDead());
        assertTrue(said("Alice").contains("Killed 1 entities.\nRemoved 1 entities."));
    }
}
