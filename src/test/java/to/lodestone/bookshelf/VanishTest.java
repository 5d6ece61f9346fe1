/*
 * Checks vanishing end to end. A player who runs /v or /vanish is hidden from players who are not
 * vanished and glows. While vanished they join and quit without messages to others, neither pick
 * up nearby items nor get targeted by mobs, yet can still open ender chests and take items by
 * hand. /uv undoes the hiding and the glow. Each test joins players, feeds command lines to run,
 * either as "Name /command" or as bare lines such as "quit Alice", and reads back through said
 * what a sender was told.
 */
package to.lodestone.bookshelf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class VanishTest extends PluginTest {

    @Test
    void vanishHidesAndGlowsUntilUnvanish() {
        Player alice = join("Alice", true);
        Player bob = join("Bob", false);
        run("Alice /v");
        assertTrue(said("Alice").endsWith("You are now vanished\naction bar: You are currently vanished"));
        assertFalse(bob.canSee(alice));
        assertTrue(alice.isGlowing());
        // Running /uv twice checks that the second call only reports the current state and changes
        // nothing.
        run("Alice /uv", "Alice /uv");
        assertTrue(said("Alice").endsWith("You are now unvanished\nYou are already unvanished"));
        assertTrue(bob.canSee(alice));
        assertFalse(alice.isGlowing());
    }

    @Test
    void vanishedPlayersJoinAndQuitSilently() {
        join("Alice", true);
        join("Bob", false);
        // Alice vanishes, quits and rejoins, so an empty result for Bob means neither the quit nor
        // the rejoin was announced to him.
        run("Alice /vanish", "quit Alice", "join Alice");
        assertEquals("", said("Bob"));
    }

    @Test
    void vanishedPlayersNeitherPickUpNorGetTargeted() {
        Player alice = join("Alice", true);
        World world = server.getWorld("world");
        Entity item = world.spawnEntity(alice.getLocation(), EntityType.ITEM);
        Entity zombie = world.spawnEntity(alice.getLocation(), EntityType.ZOMBIE);
        run("Alice /vanish", "Alice pickup " + item.getEntityId(), "target " + zombie.getEntityId() + " Alice");
        assertTrue(said("CONSOLE").endsWith("The pickup was cancelled.\nThe target was cancelled."));
        assertEquals("empty", alice.getInventory().toString());
    }

    @Test
    void vanishedPlayersOpenEnderChestsAndTakeItemsByHand() {
        Player alice = join("Alice", true);
        Entity item = server.getWorld("world").spawnEntity(alice.getEyeLocation().add(0, 0, 2), EntityType.ITEM);
        // The chest is opened and the item taken by hand while Alice is vanished; afterwards the
        // item sits in slot 0 as one stone and its entity is dead.
        run("Alice /vanish", "setblock world 0 64 2 ender_chest", "Alice useblock 0 64 2", "Alice use");
        assertTrue(said("Alice").contains("opened: Ender Chest"));
        assertEquals("0: 1 stone", alice.getInventory().toString());
        assertTrue(item.isDead());
    }

    @Test
    void vanishedPlayersSeeEachOtherButNotTheOthers() {
        Player alice = join("Alice", true);
        Player bob = join("Bob", true);
        Player carl = join("Carl", false);
        run("Alice /vanish", "Bob /vanish");
        // Vanished players still see each other and the visible player, while Carl, who never
        // vanished, sees neither of them.
        assertTrue(alice.canSee(bob) && bob.canSee(alice) && alice.canSee(carl) && bob.canSee(carl));
        assertFalse(carl.canSee(alice) || carl.canSee(bob));
    }
}
