/*
 * Checks the invsee view Alice opens on Bob's inventory, in which Bob's slot 0 appears at view
 * slot 36 and his slot 1 at 37. Each test starts through open(), which puts three diamonds in
 * Bob's first slot.
 */
package to.lodestone.bookshelf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class InventorySeeTest extends PluginTest {

    private Player alice;
    private Player bob;

    private void open() {
        alice = join("Alice", true);
        bob = join("Bob", false);
        bob.getInventory().setItem(0, new ItemStack(Material.DIAMOND, 3));
        run("Alice /invsee Bob");
        assertTrue(said("Alice").contains("opened: Bob's Inventory"));
    }

    @Test
    void clicksAreWrittenBackToTheTargetOneTickLater() {
        open();
        // The pickup is not written to Bob right away; his slot 0 still holds the stack until a
        // tick runs.
        alice.clickSlot(36, false);
        assertNotNull(bob.getInventory().getItem(0));
        run("tick", "Alice click 6");
        assertNull(bob.getInventory().getItem(0));
        assertEquals("3 diamond", alice.getItemOnCursor().toString());
        run("Alice click 37");
        assertEquals("3 diamond", bob.getInventory().getItem(1).toString());
        assertTrue(alice.getItemOnCursor().isEmpty());
    }

    @Test
    void aPlaceholderCannotBeTakenOrMovedOut() {
        open();
        // Clicking view slot 9 must give Alice nothing on her cursor and leave Bob's slot 1 empty.
        run("Alice click 37", "Alice click 9");
        assertTrue(alice.getItemOnCursor().isEmpty());
        assertNull(bob.getInventory().getItem(1));
        // The shift-click on 37 must not move the carried diamonds into Alice's own inventory, so
        // her slot 0 stays empty and the diamonds stay on the cursor.
        run("Alice click 36", "Alice click 37 shift", "tick");
        assertEquals("3 diamond", alice.getItemOnCursor().toString());
        assertNull(alice.getInventory().getItem(0));
    }
}
