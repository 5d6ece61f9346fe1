/*
 * Tests commands that restore or change a player's state: feeding, saturating, healing, flight and
 * movement speeds. Each runs from operator Alice against herself or Bob. Each is judged by the
 * player's described state and by the lines both players received.
 */
package to.lodestone.bookshelf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class PlayerStateTest extends PluginTest {

    @Test
    void feedSaturateAndHealRestoreTargets() {
        join("Alice", true);
        Player bob = join("Bob", false);
        // Bob is drained on each measure first, including 100 fire ticks, so every restore shows
        // up as a change in describe.
        bob.setFoodLevel(2);
        bob.setSaturation(0);
        bob.setHealth(5);
        bob.setFireTicks(100);
        run("Alice /feed Bob", "Alice /saturate Bob -s", "Alice /heal Bob -se");
        String state = bob.describe();
        assertTrue(state.contains("food 20, saturation 20.0") && state.contains("health 20.0/20.0"));
        assertFalse(state.contains("fire"));
        // Only /feed ran without the -s flag, and Bob's received text is exactly its one line, so
        // the flagged runs don't tell the target.
        assertEquals("You've been fed!", said("Bob"));
        String alice = said("Alice");
        assertTrue(alice.contains("Bob has been fed!") && alice.contains("Bob has been saturated!") && alice.contains("Bob has been healed!"));
    }

    @Test
    void flyTogglesOrSetsFlight() {
        Player bob = join("Bob", false);
        Player alice = join("Alice", true);
        // The first line toggles Alice's own flight on and the second enables it for Bob; the
        // third finds it already on and reports that instead.
        run("Alice /fly", "Alice /fly Bob true", "Alice /fly Bob true");
        assertTrue(alice.describe().contains("flight allowed flying") && bob.describe().contains("flight allowed flying"));
        assertTrue(said("Alice").contains("You are now flying\nBob is now flying\nBob can already fly"));
    }

    @Test
    void flySpeedAndWalkSpeedSetSpeeds() {
        Player bob = join("Bob", false);
        Player alice = join("Alice", true);
        run("Alice /flyspeed 5", "Alice /walkspeed high Bob");
        // A fly speed of 5 on the command's scale is stored as 0.50, one tenth of the given value.
        assertTrue(alice.describe().contains("fly speed 0.50"));
        // The named level High sets the walk speed to 1.00.
        assertTrue(bob.describe().contains("walk speed 1.00"));
        assertTrue(said("Alice").contains("Your fly speed has been set to 5.0.\nBob's walk speed has been set to High."));
        assertTrue(said("Bob").contains("Your walk speed has been set to High."));
    }
}
