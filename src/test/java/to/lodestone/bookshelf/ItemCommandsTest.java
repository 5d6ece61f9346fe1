/*
 * Drives the item-editing commands (rename, lore, durability, repair, item cooldown, hat) through
 * console lines and checks the held stack's string form and the feedback the player gets. Most
 * tests start from holdingSword, an operator with a diamond sword in hotbar slot 0. The last two
 * tests cover an empty hand and a command sent from the console.
 */
package to.lodestone.bookshelf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.junit.jupiter.api.Test;

class ItemCommandsTest extends PluginTest {

    /**
     * Slot 0 is set rather than the hand directly, so the sword is the main-hand item only while
     * the newly joined player's selected hotbar slot is 0.
     */
    private Player holdingSword() {
        Player alice = join("Alice", true);
        alice.getInventory().setItem(0, new ItemStack(Material.DIAMOND_SWORD));
        return alice;
    }

    /**
     * The stack's string form carries the count, material and any name, lore or damage, so one
     * string comparison covers every edited property.
     */
    private static String hand(Player player) {
        return player.getInventory().getItemInMainHand().toString();
    }

    @Test
    void renameNamesTheHeldItem() {
        Player alice = holdingSword();
        // The MiniMessage colour tag is consumed, so only the plain text "Blade" appears in both
        // the name and the feedback.
        run("Alice /rename <red>Blade");
        assertEquals("1 diamond_sword \"Blade\"", hand(alice));
        assertTrue(said("Alice").contains("Changed the name of your item to \"Blade\""));
    }

    @Test
    void loreReplacesTheLore() {
        Player alice = holdingSword();
        // The quoted argument stays together, giving two lore lines: "one" and "two words".
        run("Alice /lore one \"two words\"");
        assertEquals("1 diamond_sword lore [one, two words]", hand(alice));
        assertTrue(said("Alice").contains("Changed the lore of your item!"));
    }

    @Test
    void durabilitySetsTheRemainingOrARandomDamage() {
        Player alice = holdingSword();
        // A diamond sword's maximum durability is 1561, so asking for 1000 remaining uses sets the
        // damage to 1561 - 1000 = 561.
        run("Alice /durability 1000");
        assertEquals("1 diamond_sword damage 561", hand(alice));
        run("Alice /durability random");
        // A random damage can't be predicted, so it is read back from the meta, checked to be
        // below the maximum, and checked to be echoed in the message.
        int damage = ((Damageable) alice.getInventory().getItemInMainHand().getItemMeta()).getDamage();
        assertTrue(damage < 1561);
        assertTrue(said("Alice").contains("Changed the durability of your item to " + damage));
    }

    @Test
    void fixRepairsTheHeldItem() {
        Player alice = holdingSword();
        // Damaging the sword first makes the repair observable: a fully repaired sword prints with
        // no damage field.
        run("Alice /durability 10", "Alice /repair");
        assertEquals("1 diamond_sword", hand(alice));
        assertTrue(said("Alice").contains("Successfully repaired your item!"));
    }

    @Test
    void itemCooldownSetsTheMaterialsCooldown() {
        Player alice = join("Alice", true);
        run("Alice /ic diamond_sword 5");
        // Five seconds at 20 ticks per second gives 100 ticks; the delta of 1 absorbs a tick
        // passing after the command runs.
        assertEquals(100, alice.getCooldown(Material.DIAMOND_SWORD), 1);
        assertTrue(said("Alice").contains("Set cooldown of Diamond Sword to"));
    }

    @Test
    void hatPutsTheHeldItemOnTheHead() {
        Player alice = holdingSword();
        // The @s selector targets Alice herself; the sword moves to the helmet slot and leaves the
        // main hand empty.
        run("Alice /hat @s");
        assertEquals("1 diamond_sword", alice.getInventory().getHelmet().toString());
        assertTrue(alice.getInventory().getItemInMainHand().getType().isEmpty());
        assertTrue(said("Alice").contains("You are now wearing that item!"));
    }

    @Test
    void renameWithAnEmptyHandIsRefused() {
        Player alice = join("Alice", true);
        run("Alice /rename Blade");
        assertTrue(said("Alice").contains("You cannot change the name of nothing!"));
        assertTrue(alice.getInventory().getItemInMainHand().getType().isEmpty());
    }

    @Test
    void renameFromTheConsoleIsRefused() {
        // A line with no player name in front is sent from the console.
        run("/rename Blade");
        assertTrue(said("CONSOLE").contains("Only players can use this command"));
    }
}
