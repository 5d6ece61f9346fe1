/*
 * Checks the gamemode command and its short forms on the sender, on a named player and on @a. It
 * also checks the refusals for an unknown mode, for a name matching nobody, and for a console run
 * without a target.
 */
package to.lodestone.bookshelf;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class GamemodeTest extends PluginTest {

    @Test
    void setsOwnAndTargetsModes() {
        Player alice = join("Alice", true);
        Player bob = join("Bob", false);
        run("Alice /gamemode creative");
        assertEquals(GameMode.CREATIVE, alice.getGameMode());
        assertTrue(said("Alice").contains("Set own game mode to Creative Mode"));
        // Mode 2 maps to Adventure, and the target receives a notice of its own besides the
        // sender's.
        run("Alice /gm 2 Bob");
        assertEquals(GameMode.ADVENTURE, bob.getGameMode());
        assertTrue(said("Alice").contains("Set Bob's game mode to Adventure Mode"));
        assertTrue(said("Bob").contains("Your game mode has been updated to Adventure Mode"));
        run("Alice /gmsp @a");
        assertEquals(GameMode.SPECTATOR, alice.getGameMode());
        assertEquals(GameMode.SPECTATOR, bob.getGameMode());
        // The second line has no sender name and still sets Bob's mode, because the target is
        // named.
        run("Alice /gma", "/gmc Bob");
        assertEquals(GameMode.ADVENTURE, alice.getGameMode());
        assertEquals(GameMode.CREATIVE, bob.getGameMode());
        run("Alice /gms");
        assertEquals(GameMode.SURVIVAL, alice.getGameMode());
    }

    @Test
    void unknownMode() {
        Player alice = join("Alice", true);
        run("Alice /gamemode banana");
        assertTrue(said("Alice").contains("Please supply a valid gamemode!"));
        // A refused command leaves Alice in survival, the mode she joined with.
        assertEquals(GameMode.SURVIVAL, alice.getGameMode());
    }

    @Test
    void selectorMatchingNobody() {
        Player alice = join("Alice", true);
        run("Alice /gmc Nobody");
        assertTrue(said("Alice").contains("There are no matching selectors"));
        assertEquals(GameMode.SURVIVAL, alice.getGameMode());
    }

    @Test
    void consoleWithoutTarget() {
        run("/gmc");
        assertTrue(said("CONSOLE").contains("A player is required to run this command here"));
    }
}
