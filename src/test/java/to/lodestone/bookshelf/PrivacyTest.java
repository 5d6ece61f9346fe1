/*
 * Tests private messaging among three operators who join before each test. It covers whisper and
 * reply with a social spy watching, blocking and unblocking, and a privacy mode that refuses every
 * message.
 */
package to.lodestone.bookshelf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PrivacyTest extends PluginTest {

    @BeforeEach
    void players() {
        join("Alice", true);
        join("Bob", true);
        join("Carl", true);
    }

    @Test
    void whisperAndReplyReachThePartnerAndTheSpy() {
        run("Alice /socialspy on", "Bob /msg Carl hello <red>there", "Carl /reply hi");
        // Private message text is shown as typed, so the red tag stays literal; Carl's reply goes
        // to Bob, the last player to message him.
        assertEquals("[Bob -> You] hello <red>there\n[You -> Bob] hi", said("Carl"));
        assertTrue(said("Bob").endsWith("[Carl -> You] hi"));
        assertTrue(said("Alice").endsWith("[Spy] [Bob -> Carl] hello <red>there\n[Spy] [Carl -> Bob] hi"));
    }

    @Test
    void blockAndUnblock() throws Exception {
        run("Carl /block Bob", "Bob /whisper Carl x");
        assertTrue(said("Bob").contains("Carl is not accepting private messages"));
        // The block is already written to players.yml, with no restart needed.
        assertTrue(Files.readString(dataFile("players.yml").toPath()).contains("blocked_players"));
        run("Carl /unblock Bob", "Bob /whisper Carl y");
        assertTrue(said("Carl").endsWith("Bob has been unblocked\n[Bob -> You] y"));
    }

    @Test
    void privacyRefusesAllMessages() {
        // /privacy with no argument turns privacy on; once it is off, Bob's second message goes
        // through.
        run("Carl /privacy", "Bob /msg Carl x", "Carl /privacy off", "Bob /msg Carl y");
        assertTrue(said("Bob").endsWith("Carl is not accepting private messages\n[You -> Carl] y"));
        assertTrue(said("Carl").contains("Privacy is now on"));
    }
}
