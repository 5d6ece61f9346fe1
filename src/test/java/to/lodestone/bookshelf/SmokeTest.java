package to.lodestone.bookshelf;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.GameMode;
import org.junit.jupiter.api.Test;

class SmokeTest extends PluginTest {
    @Test
    void gamemode() {
        var alice = join("Alice", true);
        run("Alice /gamemode creative");
        assertEquals(GameMode.CREATIVE, alice.getGameMode());
        assertTrue(said("Alice").contains("Creative"));
    }
}
