/*
 * Tests the teleport commands and the back and offline locations the plugin keeps per player in
 * players.yml. Before each test Alice joins as an operator and Bob is moved to a fixed far point
 * with yaw 90, so later moves can be told apart by their string form. store writes raw values into
 * the plugin's live players configuration, which lets tests feed corrupted entries to the
 * commands.
 */
package to.lodestone.bookshelf;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import to.lodestone.bookshelfapi.BookshelfAPI;

class TeleportTest extends PluginTest {

    private Player alice;
    private Player bob;
    private Location far;

    @BeforeEach
    void players() {
        alice = join("Alice", true);
        bob = join("Bob", false);
        // The half-block coordinates and yaw 90 of this point appear verbatim in the stored
        // location string checked later.
        far = new Location(server.getWorld("world"), 100.5, 70, -20.5, 90, 0);
        bob.teleportRaw(far);
    }

    private String at(Player player) {
        return player.getLocation().toString();
    }

    private void store(Player player, String key, String value) {
        ((BookshelfPlugin) BookshelfAPI.getApi()).players().set(player.getUniqueId() + "." + key, value);
    }

    @Test
    void teleportCommands() {
        run("Alice /tpto Bob");
        assertEquals(far.toString(), at(alice));
        assertTrue(said("Alice").contains("Teleported to Bob."));
        // Alice is reset to spawn between steps, so each command's effect is judged from a known
        // start.
        alice.teleportRaw(server.getWorld("world").getSpawnLocation());
        run("Alice /tphere Bob");
        assertEquals(at(alice), at(bob));
        assertTrue(said("Alice").contains("Teleported Bob to Alice."));
        bob.teleportRaw(far);
        run("Alice /tpall");
        assertEquals(at(alice), at(bob));
        // Both online players are counted, Alice included.
        assertTrue(said("Alice").contains("Teleported 2 players to Alice."));
        bob.teleportRaw(far);
        // Bob is moved back to far before quitting, so his recorded offline location is far and
        // tpoffline sends Alice there.
        run("quit Bob", "Alice /tpoffline Bob");
        assertEquals(far.toString(), at(alice));
        assertTrue(said("Alice").contains("Teleported to Bob's offline location!"));
    }

    @Test
    void backForSelfAndTarget() {
        String start = at(alice);
        // Teleporting to Bob stores Alice's starting point as her back location, and /back returns
        // her there.
        run("Alice /tpto Bob", "Alice /back");
        assertEquals(start, at(alice));
        assertTrue(said("Alice").contains("Teleported your back location!"));
        // Pulling Bob to Alice records his far position as his back location, which /back Bob
        // restores.
        run("Alice /tphere Bob", "Alice /back Bob");
        assertEquals(far.toString(), at(bob));
        assertTrue(said("Alice").contains("Teleported Bob to their back location!"));
    }

    @Test
    void locationsRecordedInPlayersFile() {
        run("Alice /tphere Bob", "quit Alice");
        YamlConfiguration players = YamlConfiguration.loadConfiguration(dataFile("players.yml"));
        // Locations are saved as world;x;y;z;yaw;pitch. Bob's back entry is the far point with yaw
        // 90, and Alice's offline entry is written when she quits.
        assertEquals("world;100.5;70.0;-20.5;90.0;0.0", players.getString(bob.getUniqueId() + ".back_location"));
        assertEquals("world;" + alice.getLocation().getX() + ";" + alice.getLocation().getY() + ";"
                + alice.getLocation().getZ() + ";0.0;0.0", players.getString(alice.getUniqueId() + ".offline_location"));
    }

    @Test
    void corruptedLocations() {
        String start = at(alice);
        // "two" is not a number and "world;1;2" lacks fields, so both entries fail to parse; each
        // command reports this and Alice stays where she started.
        store(bob, "offline_location", "world;1;two;3;0;0");
        store(alice, "back_location", "world;1;2");
        run("Alice /tpoffline Bob", "Alice /back");
        String said = said("Alice");
        assertTrue(said.contains("Couldn't parse Bob's offline location! Possible corrupted location?"));
        assertTrue(said.contains("Couldn't parse Alice's back location! Possible corrupted location?"));
        assertEquals(start, at(alice));
    }

    @Test
    void noStoredLocation() {
        String start = at(alice);
        // Carol never joined and Alice has not teleported, so neither has a stored entry.
        run("Alice /tpoffline Carol", "Alice /back");
        String said = said("Alice");
        assertTrue(said.contains("Carol doesn't have an offline location!"));
        assertTrue(said.contains("Alice doesn't have a back location!"));
        assertEquals(start, at(alice));
    }
}
