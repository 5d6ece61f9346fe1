/*
 * Checks three utility commands: clearing another player's resource packs, reporting ping for
 * oneself and for a named player, and opening a crafting table. Each is judged by what the sender
 * is told or by the target's described state.
 */
package to.lodestone.bookshelf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.util.UUID;

import net.kyori.adventure.resource.ResourcePackInfo;
import net.kyori.adventure.resource.ResourcePackRequest;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class LodestoneTest extends PluginTest {

    @Test
    void clearpackClearsTheTargetsPacks() {
        join("Alice", true);
        Player bob = join("Bob", false);
        // Bob is sent one pack first, so the later count of 0 shows the packs were removed rather
        // than never present.
        bob.sendResourcePacks(ResourcePackRequest.resourcePackRequest()
                .packs(ResourcePackInfo.resourcePackInfo(UUID.randomUUID(), URI.create("http://127.0.0.1/p.zip"), "0")).build());
        run("Alice /clearpack Bob");
        assertTrue(said("Alice").contains("Bob's resource packs have been cleared!"));
        assertTrue(bob.describe().contains("resource packs 0"));
    }

    @Test
    void pingOfSelfAndOthers() {
        join("Alice", true);
        join("Bob", false);
        run("Alice /ping", "Alice /ping Bob");
        // Joined players report a ping of 0 ms, so both lines are exact and arrive in the order
        // the commands ran.
        assertTrue(said("Alice").endsWith("Your ping is 0ms\nBob's ping is 0ms"));
    }

    @Test
    void craftOpensAWorkbench() {
        join("Alice", true);
        run("Alice /craft");
        assertEquals("opened: Crafting", said("Alice"));
    }
}
