/*
 * Checks the enchantment and item-giving commands on the item in Alice's slot 0. sword() fills
 * that slot with a diamond sword and returns it as her main-hand stack, so the assertions read
 * enchantments straight from that stack.
 */
package to.lodestone.bookshelf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class EnchantTest extends PluginTest {

    @Test
    void disenchantRemovesOneOrAll() {
        ItemStack sword = sword();
        sword.addUnsafeEnchantment(Enchantment.SHARPNESS, 3);
        sword.addUnsafeEnchantment(Enchantment.UNBREAKING, 2);
        run("Alice /disenchant sharpness");
        assertEquals(Map.of(Enchantment.UNBREAKING, 2), sword.getEnchantments());
        // Without a name, disenchant strips what is left; only unbreaking remains, so the reported
        // count is 1.
        run("Alice /disenchant");
        assertTrue(said("Alice").contains("Removed 1 enchantments from Alice's item"));
        assertTrue(sword.getEnchantments().isEmpty());
    }

    @Test
    void enchantKeepsTheMaximumLevelWhenUnsafeIsOff() {
        ItemStack sword = sword();
        // Level 6 is above sharpness's maximum of 5 and is refused; after the protection line too,
        // the sword must still have no enchantments.
        run("Alice /enchant sharpness 6", "Alice /enchant protection");
        assertTrue(said("Alice").contains("6 is higher than the maximum level of 5"));
        assertTrue(sword.getEnchantments().isEmpty());
        run("Alice /enchant sharpness 5");
        assertEquals(Map.of(Enchantment.SHARPNESS, 5), sword.getEnchantments());
    }

    @Test
    void giveAddsTheCount() {
        Player alice = join("Alice", true);
        run("Alice /item diamond 3");
        assertTrue(said("Alice").contains("Gave 3 Diamond to Alice."));
        // The count argument yields one stack of 3 in Alice's slot 0.
        assertEquals("3 diamond", alice.getInventory().getItem(0).toString());
    }

    private ItemStack sword() {
        Player alice = join("Alice", true);
        alice.getInventory().setItem(0, new ItemStack(Material.DIAMOND_SWORD));
        return alice.getInventory().getItemInMainHand();
    }
}
