/*
 * Covers commands that act for or speak to another player: sudo, viewing an ender chest, tellraw
 * and title. Each test joins its players, runs console lines, and compares what the target
 * experienced with the feedback given to the sender. Because said empties a player's received
 * lines, each check sees only what arrived since the previous one.
 */
package to.lodestone.bookshelf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class MessagingTest extends PluginTest {

    @Test
    void sudoRunsACommandAsTheTarget() {
        Player bob = join("Bob", true);
        join("Alice", true);
        // Bob is an operator here, so /fly run as Bob passes its permission check and his flight
        // is switched on.
        run("Alice /sudo Bob fly");
        assertTrue(bob.getAllowFlight());
        assertTrue(said("Alice").contains("Successfully executed command as Bob"));
    }

    @Test
    void enderSeeOpensTheTargetsEnderChest() {
        Player bob = join("Bob", false);
        join("Alice", true);
        bob.getEnderChest().setItem(0, new ItemStack(Material.DIAMOND));
        // Clicking slot 0 in the opened view takes the diamond out, and Bob's ender chest losing
        // it shows the view is backed by his real ender chest.
        run("Alice /ec Bob", "Alice click 0");
        assertTrue(said("Alice").contains("opened: "));
        assertNull(bob.getEnderChest().getItem(0));
    }

    @Test
    void tellrawSendsMiniMessageOrJson() {
        join("Alice", true);
        join("Bob", false);
        // The three lines cover MiniMessage, JSON sent to every player via @a, and malformed JSON;
        // only the first two reach Bob, and the third gives Alice the error.
        run("Alice /tellraw Bob <green>Hi", "Alice /tellraw @a {\"text\":\"Hey\"}", "Alice /tellraw Bob {\"text\":}");
        assertEquals("Hi\nHey", said("Bob"));
        assertTrue(said("Alice").contains("Invalid JSON or MiniMessage"));
    }

    @Test
    void titleShowsTitleAndSubtitle() {
        join("Alice", true);
        join("Bob", false);
        run("Alice /title Bob full <gold>Hello World");
        // The received line shows the title and subtitle split at the space, with the gold tag
        // absent from the text.
        assertEquals("title: Hello / World", said("Bob"));
        assertTrue(said("Alice").contains("Showing full title for Bob"));
    }

    @Test
    void titleWithNoTargetMatchedIsReported() {
        join("Alice", true);
        run("Alice /title Nobody full Hello");
        assertEquals("No targets found", said("Alice"));
    }

    @Test
    void percentTextPassesThroughTellrawAndRename() {
        Player alice = join("Alice", true);
        alice.getInventory().setItem(0, new ItemStack(Material.STICK));
        // The percent sign must pass through unchanged in both commands, so neither message goes
        // through format-style substitution.
        run("Alice /tellraw Alice 100% done", "Alice /rename 100% done");
        assertEquals("1 stick \"100% done\"", alice.getInventory().getItemInMainHand().toString());
        assertEquals("100% done\nChanged the name of your item to \"100% done\"", said("Alice"));
    }
}
