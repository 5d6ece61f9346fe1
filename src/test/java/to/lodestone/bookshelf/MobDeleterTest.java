/*
 * Tests the bookshelf command: handing out the MOB_DELETER custom item and using it, plus the
 * version line and the refusal for an unknown item id.
 */
package to.lodestone.bookshelf;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import to.lodestone.bookshelfapi.api.item.CustomItem;

class MobDeleterTest extends PluginTest {

    @Test
    void mobDeleterRemovesMobsOnly() {
        Player alice = join("Alice", true);
        Player bob = join("Bob", false);
        run("Alice /bookshelf item MOB_DELETER");
        assertTrue(said("Alice").contains("Gave you the custom item MOB_DELETER"));
        // The item is recognised by the custom id stored on the stack, not by its material or
        // name.
        assertEquals("MOB_DELETER", CustomItem.idOf(alice.getInventory().getItemInMainHand()));
        Entity zombie = server.getWorld("world").spawnEntity(alice.getLocation(), EntityType.ZOMBIE);
        // The zombie is hit by its entity id and Bob by name; the zombie must be gone from the
        // world while Bob keeps full health of 20 and stays online.
        run("Alice hit " + zombie.getEntityId(), "Alice hit Bob");
        assertTrue(zombie.isDead());
        assertFalse(server.getWorld("world").getEntities().contains(zombie));
        assertEquals(20.0, bob.getHealth());
        assertTrue(bob.isOnline() && !bob.isDead());
    }

    @Test
    void bookshelfTellsVersionAndRefusesUnknownItem() {
        Player alice = join("Alice", true);
        run("Alice /bookshelf", "Alice /bookshelf item NOPE");
        String said = said("Alice");
        assertTrue(said.contains("This server is running Bookshelf v1.1.12"));
        assertTrue(said.contains("There is no custom item called NOPE"));
        // An unknown id gives nothing, so the hand stays empty.
        assertTrue(alice.getInventory().getItemInMainHand().isEmpty());
    }
}
