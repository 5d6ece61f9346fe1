/*
 * Checks cooldown expiry and the notify helper on the manager obtained from BookshelfAPI.
 * Cooldowns last 200 ms and the sleeps last 250 ms, so each window has passed before the second
 * round of checks.
 */
package to.lodestone.bookshelf;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import to.lodestone.bookshelfapi.BookshelfAPI;
import to.lodestone.bookshelfapi.api.manager.ICooldownManager;

class CooldownTest extends PluginTest {

    @Test
    void cooldownsExpire() throws Exception {
        ICooldownManager cooldowns = BookshelfAPI.getApi().getCooldownManager();
        Player alice = join("Alice", false);
        Player bob = join("Bob", false);
        cooldowns.setCooldown(alice, "jump", 200);
        cooldowns.setCooldown("event", 200);
        assertTrue(cooldowns.hasCooldown(alice, "jump"));
        // A player's cooldown covers neither another player nor a global cooldown with the same
        // id.
        assertFalse(cooldowns.hasCooldown(bob, "jump"));
        assertFalse(cooldowns.hasCooldown("jump"));
        assertTrue(cooldowns.hasCooldown("event"));
        assertTrue(cooldowns.getCooldown(alice, "jump") > 0);
        Thread.sleep(250);
        // Expiry is checked only after both the sleep and a tick, and getCooldown is then expected
        // to give 0.
        run("tick");
        assertFalse(cooldowns.hasCooldown(alice, "jump"));
        assertFalse(cooldowns.hasCooldown("event"));
        assertEquals(0, cooldowns.getCooldown(alice, "jump"));
    }

    @Test
    void notifySendsOncePerWindow() throws Exception {
        ICooldownManager cooldowns = BookshelfAPI.getApi().getCooldownManager();
        Player alice = join("Alice", false);
        assertTrue(cooldowns.notifyPlayerWithCooldown(alice, "warn", "<red>Slow down", 200));
        // The second call inside the window must return false and send nothing, since Alice's text
        // is expected to hold a single line; the colour tag is not part of the plain text.
        assertFalse(cooldowns.notifyPlayerWithCooldown(alice, "warn", "<red>Slow down", 200));
        assertEquals("Slow down", said("Alice"));
        Thread.sleep(250);
        assertTrue(cooldowns.notifyPlayerWithCooldown(alice, "warn", "<red>Slow down", 200));
        assertEquals("Slow down", said("Alice"));
    }
}
