/*
 * Checks that god mode keeps Alice at 20 health when Bob hits her. Once Bob turns it off for her
 * with false, the next hit must take one point.
 */
package to.lodestone.bookshelf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class GodModeTest extends PluginTest {

    @Test
    void godmodeRefusesDamageUntilTurnedOff() {
        Player alice = join("Alice", true);
        join("Bob", true);
        run("Alice /god", "Bob hit Alice");
        assertTrue(said("Alice").contains("God mode has been enabled for Alice!"));
        assertEquals(20, alice.getHealth());
        run("Bob /god Alice false", "Bob hit Alice");
        assertTrue(said("Bob").contains("God mode has been disabled for Alice!"));
        assertEquals(19, alice.getHealth());
    }
}
