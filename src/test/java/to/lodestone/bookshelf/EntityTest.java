/*
 * Checks entity commands run by Alice on Bob or on selectors: summon, clone, ride and dismount,
 * smite, and extinguish. Each test reads the world or the players' inventories and health directly
 * after the commands, and checks the feedback text the sender receives.
 */
package to.lodestone.bookshelf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class EntityTest extends PluginTest {

    @Test
    void summonSpawnsTheAmountWhereAsked() {
        join("Alice", true);
        // The lines without a sender name report to the console. With coordinates the pig spawns
        // at x 3.0; without them a player is required, so only one pig exists.
        run("Alice /summon zombie ~ ~ ~ 2", "/summon pig 3 65 4", "/summon pig");
        assertTrue(said("CONSOLE").contains("You must be a player to execute this command"));
        List<String> types = server.getWorld("world").getEntities().stream().map(e -> e.getType() + " " + e.getLocation().getX()).toList();
        // ~ ~ ~ resolves to Alice's position, so both zombies share her x of 0.5; the expected
        // order follows the world's entity list.
        assertEquals(List.of("PLAYER 0.5", "ZOMBIE 0.5", "ZOMBIE 0.5", "PIG 3.0"), types);
    }

    @Test
    void cloneCopiesHandAndInventory() {
        Player alice = join("Alice", true);
        Player bob = join("Bob", false);
        alice.getInventory().setItem(0, new ItemStack(Material.STICK));
        // hand with 3 copies the main-hand stick as a stack of 3 into Bob's first slot.
        run("Alice /clone Bob hand 3");
        assertTrue(said("Alice").contains("Cloned 3 Stick to Bob."));
        assertEquals("3 stick", bob.getInventory().getItem(0).toString());
        alice.getInventory().setItem(5, new ItemStack(Material.DIAMOND));
        // inventory mode copies Alice's whole inventory to each matched player, so Bob's stack of
        // 3 is replaced by her single stick and the diamond lands in slot 5.
        run("Alice /clone @a inventory");
        assertEquals("0: 1 stick, 5: 1 diamond", bob.getInventory().toString());
    }

    @Test
    void rideAndDismount() {
        Player alice = join("Alice", true);
        Player bob = join("Bob", false);
        run("Alice /ride @a Alice");
        // @a matches both players, Alice included, yet only Bob ends up as her passenger.
        assertTrue(said("Alice").contains("2 entities is now riding Alice."));
        assertEquals(List.of(bob), alice.getPassengers());
        run("Alice /dismount Alice");
        assertTrue(said("Alice").contains("Alice stopped riding 1 passengers."));
        assertTrue(alice.getPassengers().isEmpty());
    }

    @Test
    void smiteTakesTheDamage() {
        join("Alice", true);
        Player bob = join("Bob", false);
        run("Alice /smite Bob 4");
        assertTrue(said("Alice").contains("Bob has been smitten for 4 damage!"));
        // The 0.02 tolerance allows a slight difference from 16 after the 4 damage.
        assertEquals(16, bob.getHealth(), 0.02);
    }

    @Test
    void extinguishPutsOutFire() {
        join("Alice", true);
        Player bob = join("Bob", false);
        bob.setFireTicks(100);
        run("Alice /ext Bob");
        assertTrue(said("Alice").contains("Bob has been extinguished!"));
        assertFalse(bob.describe().contains(" fire "));
        World world = server.getWorld("world");
        // An arrow is spawned too, and the @e run must not report an unexpected error while the
        // arrow is among its targets.
        world.spawnEntity(world.getSpawnLocation(), EntityType.ARROW);
        Entity zombie = world.spawnEntity(world.getSpawnLocation(), EntityType.ZOMBIE);
        zombie.setFireTicks(100);
        run("Alice /ext @e");
        assertFalse(said("Alice").contains("unexpected error"));
        assertFalse(zombie.describe().contains(" fire "));
    }
}
