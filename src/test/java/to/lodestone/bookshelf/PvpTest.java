/*
 * Checks the PvP toggle. While it is disabled, both a direct hit and an arrow shot by Alice leave
 * Bob at full health, and the setting is saved to config.yml. Toggling it back lets the damage
 * through.
 */
package to.lodestone.bookshelf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.junit.jupiter.api.Test;

class PvpTest extends PluginTest {

    @Test
    void pvpOffRefusesHitsAndArrowsBetweenPlayers() throws Exception {
        Player alice = join("Alice", true);
        Player bob = join("Bob", false);
        // The arrow has Alice as its shooter, so damage from it is player-on-player.
        Projectile arrow = (Projectile) server.getWorld("world").spawnEntity(alice.getLocation(), EntityType.ARROW);
        arrow.setShooter(alice);
        run("Alice /pvp", "Alice hit Bob");
        arrow.attack(bob);
        assertTrue(said("Alice").contains("PVP is now disabled!"));
        assertTrue(Files.readString(dataFile("config.yml").toPath()).contains("is_pvp_enabled: false"));
        assertEquals(20, bob.getHealth());
        run("Alice /togglepvp", "Alice hit Bob");
        arrow.attack(bob);
        assertTrue(said("Alice").contains("PVP is now enabled!"));
        // With PvP back on, Bob drops from 20 to 18 health.
        assertEquals(18, bob.getHealth());
    }
}
