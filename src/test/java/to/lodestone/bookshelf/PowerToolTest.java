/*
 * Tests power tools, which are lists of commands bound to a held stick that run when it is used.
 * tool makes Alice and Bob operators, gives Alice the stick in slot 0, adds each command with /pt
 * add, and then discards the confirmations so tests see only their own output. Commands may name
 * {target}, the player the tool is used on. They may also carry delay and sender flags, which are
 * consumed before the command runs.
 */
package to.lodestone.bookshelf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class PowerToolTest extends PluginTest {

    private Player alice;
    private Player bob;

    private void tool(String... commands) {
        alice = join("Alice", true);
        bob = join("Bob", true);
        alice.getInventory().setItem(0, new ItemStack(Material.STICK));
        for (String command : commands) run("Alice /pt add " + command);
        said("Alice");
    }

    @Test
    void subCommandsEditTheList() {
        tool("fly", "heal");
        // Starting from fly, heal: insert 0 gives feed, fly, heal; set 1 gives feed, hat, heal;
        // remove 2 drops heal; remove 5 is out of range and reports the missing index.
        run("Alice /pt insert 0 feed", "Alice /pt set 1 hat", "Alice /pt remove 2", "Alice /pt remove 5", "Alice /pt list");
        String text = said("Alice");
        assertTrue(text.contains("There isn't a command at that index"));
        // Each listed entry ends with a space after the command, and the expected text keeps it.
        assertTrue(text.endsWith("Power Tool Commands:\n- feed \n- hat "));
        run("Alice /pt clear", "Alice /pt list");
        // Clearing every command means the stick no longer counts as a power tool.
        assertTrue(said("Alice").endsWith("This item is not a power tool"));
    }

    @Test
    void usedOnAPlayerRunsLater() {
        tool("heal {target} -d 40", "fly --target {target}");
        bob.setHealth(5);
        // The use line's own tick plus 38 more leaves the heal one tick short of its 40-tick
        // delay, while the undelayed fly has already run for Bob.
        run("Alice use Bob", "tick 38");
        assertEquals(5, bob.getHealth());
        assertTrue(bob.getAllowFlight());
        run("tick");
        assertEquals(20, bob.getHealth());
    }

    @Test
    void usedInTheAirRunsAsSenderOrTarget() {
        tool("fly -s", "fly -t Bob", "heal {target}");
        run("Alice use");
        assertTrue(alice.getAllowFlight());
        assertTrue(bob.getAllowFlight());
        Player carl = join("Carl", false);
        // The stick is rebound to heal Carl and handed to Carl, who is not an operator; his use
        // fails the permission check and leaves his health at 5.
        run("Alice /pt clear", "Alice /pt add heal Carl");
        carl.getInventory().setItem(0, alice.getInventory().getItem(0));
        carl.setHealth(5);
        run("Carl use");
        assertEquals(5, carl.getHealth());
        assertTrue(said("Carl").contains("You do not have permission"));
    }

    @Test
    void flagValuesNeverReachTheCommandLine() {
        // The heal waits 20 ticks: after the use tick and 18 more it is still pending, and it
        // lands on the next tick. The flags and their value must be stripped so that a bare heal
        // runs for the sender.
        tool("heal --s-delay 1 --sender");
        alice.setHealth(5);
        run("Alice use", "tick 18");
        assertEquals(5, alice.getHealth());
        run("tick");
        assertEquals(20, alice.getHealth());
        assertTrue(said("Alice").contains("You've been healed!"));
    }

    @Test
    void anEmptyHandIsRefused() {
        join("Alice", true);
        run("Alice /pt add fly");
        assertTrue(said("Alice").contains("You must be holding an item to use this command"));
    }
}
