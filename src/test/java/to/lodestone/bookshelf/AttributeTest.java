/*
 * Checks the attribute commands Alice runs on Bob. Each command sets a base value, reads it back
 * through the command's message, and resets it to the attribute's default, while resetattributes
 * clears several at once. Results are checked both in the chat text and on Bob's attribute
 * instances.
 */
package to.lodestone.bookshelf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class AttributeTest extends PluginTest {

    @Test
    void maxhealthSetsGetsAndResets() {
        join("Alice", true);
        Player bob = join("Bob", false);
        // -h is passed along with the new maximum, and the test expects Bob's current health to
        // become 30 as well.
        run("Alice /maxhealth set Bob 30 -h", "Alice /maxhealth get Bob");
        assertTrue(said("Alice").contains("Bob's max health is 30.0"));
        assertEquals(30, bob.getHealth());
        run("Alice /maxhealth reset Bob");
        assertEquals(20, bob.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue());
    }

    @Test
    void otherAttributesSetGetAndReset() {
        join("Alice", true);
        Player bob = join("Bob", false);
        // Each row gives the command name, the Attribute constant name looked up with valueOf, and
        // the default base value that reset must restore.
        String[][] cases = {{"knockbackresistance", "GENERIC_KNOCKBACK_RESISTANCE", "0.0"}, {"gravity", "GENERIC_GRAVITY", "0.08"},
                {"scale", "GENERIC_SCALE", "1.0"}, {"blockreach", "PLAYER_BLOCK_INTERACTION_RANGE", "4.5"},
                {"entityreach", "PLAYER_ENTITY_INTERACTION_RANGE", "3.0"}};
        for (String[] c : cases) {
            run("Alice /" + c[0] + " set Bob 0.5", "Alice /" + c[0] + " get Bob");
            assertTrue(said("Alice").endsWith(" is 0.5"), c[0]);
            assertEquals(0.5, bob.getAttribute(Attribute.valueOf(c[1])).getBaseValue(), c[0]);
            run("Alice /" + c[0] + " reset Bob");
            assertEquals(Double.parseDouble(c[2]), bob.getAttribute(Attribute.valueOf(c[1])).getBaseValue(), c[0]);
        }
    }

    @Test
    void resetattributesRestoresDefaults() {
        join("Alice", true);
        Player bob = join("Bob", false);
        run("Alice /scale set Bob 3", "Alice /maxhealth set Bob 5", "Alice /resetattributes Bob");
        // The reset notice is expected in the target's own text, not only in the sender's.
        assertTrue(said("Bob").contains("All attributes have been reset for Bob"));
        assertEquals(1, bob.getAttribute(Attribute.GENERIC_SCALE).getBaseValue());
        assertEquals(20, bob.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue());
    }
}
