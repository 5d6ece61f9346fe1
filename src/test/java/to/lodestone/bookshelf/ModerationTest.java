/*
 * Checks moderation commands: muting global chat, social spy surviving a restart, unbanning,
 * kicking every non-operator, and broadcasting. Some tests read the plugin's players file directly
 * to confirm the state was written to disk and not only held in memory.
 */
package to.lodestone.bookshelf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import io.papermc.paper.ban.BanListType;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class ModerationTest extends PluginTest {

    @Test
    void chatIsRefusedWhileMuted() {
        join("Alice", true);
        join("Bob", false);
        run("Alice /mutechat", "Bob say hi");
        assertTrue(said("Bob").contains("Global chat is currently muted"));
        // Bob's refused line must not reach Alice; after unmuting, the same line arrives right
        // after the un-mute notice.
        assertFalse(said("Alice").contains("<Bob> hi"));
        run("Alice /unmutechat", "Bob say hi");
        assertTrue(said("Alice").endsWith("Global chat has been un-muted.\n<Bob> hi"));
    }

    @Test
    void socialspySurvivesRestart() throws Exception {
        join("Alice", true);
        run("Alice /socialspy on");
        assertTrue(said("Alice").contains("You will now view incoming private messages"));
        // restart stops the server and starts it again in the same folder, so only what was saved
        // to players.yml carries over.
        restart();
        join("Alice", true);
        // Turning spy on again reports that it is already on, which proves the setting was read
        // back from disk; turning it off must then rewrite the file with false.
        run("Alice /socialspy on", "Alice /socialspy off");
        assertEquals("Your social spy is already on\nYou will no longer view incoming private messages", said("Alice"));
        assertTrue(Files.readString(dataFile("players.yml").toPath()).contains("social_spy_enabled: false"));
    }

    @Test
    void unbanPardons() {
        join("Alice", true);
        join("Carl", false);
        // The console bans Carl; the first unban lifts the ban, and the second, with no ban left,
        // reports that nothing changed.
        run("ban Carl", "Alice /unban Carl", "Alice /unban Carl");
        assertTrue(said("Alice").endsWith("Unbanned Carl\nNothing changed. The player isn't banned"));
        assertFalse(server.getBanList(BanListType.PROFILE).isBanned(server.getOfflinePlayer("Carl").getPlayerProfile()));
    }

    @Test
    void kickallSparesOperators() {
        Player alice = join("Alice", true);
        Player bob = join("Bob", false);
        // Alice is an operator and is spared, so only Bob is kicked and the count is 1.
        run("Alice /kickall bye");
        assertTrue(said("Bob").contains("kicked: bye"));
        assertTrue(said("Alice").contains("Kicked 1 players"));
        assertFalse(bob.isOnline());
        assertTrue(alice.isOnline());
    }

    @Test
    void announceReachesEveryone() {
        join("Alice", true);
        join("Bob", false);
        run("Alice /broadcast Server <red>restart");
        // The red tag is rendered away, so Bob's received line holds only the prefix and the plain
        // text.
        assertEquals("ANNOUNCEMENT Server restart", said("Bob"));
    }
}
