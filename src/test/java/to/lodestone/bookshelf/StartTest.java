/*
 * Tests start-up and configuration: the data files and commands present after load, the API handed
 * out, config switches read after a restart, the outdated-config warning, the update check against
 * a local HTTP server, the metrics config file, and the absence of LuckPerms. Config changes go
 * through restartWith, which edits the saved config.yml and restarts in the same folder so the
 * plugin reads the change on enable.
 */
package to.lodestone.bookshelf;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.Set;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import to.lodestone.bookshelfapi.BookshelfAPI;
import to.lodestone.bookshelfapi.IBookshelfAPI;
import to.lodestone.bookshelfapi.api.VersionUpdater;

class StartTest extends PluginTest {

    /**
     * The page only has to appear unchanged in the operator's clickable message; it is never
     * fetched.
     */
    private static final String PAGE = "http://127.0.0.1/bookshelf-page";

    /**
     * The file is loaded and saved around a single key, so the other settings written at first
     * start stay as they were.
     */
    private void restartWith(String path, Object value) throws Exception {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(dataFile("config.yml"));
        config.set(path, value);
        config.save(dataFile("config.yml"));
        restart();
    }

    /** Registers an updater reading a list whose newest is v9.9.9 (or an error status) and waits for its read. */
    private void checkUpdate(String current, int status) throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the list URL.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/v", exchange -> {
            // The first entry is treated as the newest; status sets the response code, so one body
            // serves both the success and the failure cases.
            byte[] body = "[{\"version_number\":\"v9.9.9\"},{\"version_number\":\"v1.1.12\"}]".getBytes();
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        try {
            // Threads that exist before registration are noted, so only the new async task threads
            // are joined, each for up to ten seconds, before the assertions read their output.
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            BookshelfPlugin plugin = (BookshelfPlugin) BookshelfAPI.getApi();
            String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/v";
            // Registering the updater with the plugin's listeners starts its read of the list.
            server.getPluginManager().registerEvents(new VersionUpdater(plugin, "Bookshelf", PAGE, url, current), plugin);
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (!before.contains(thread) && thread.getName().startsWith("Async task")) thread.join(10000);
            }
        } finally {
            http.stop(0);
        }
        // Alice is made an operator and rejoins, so the join-time notice to operators can be
        // checked.
        server.player("Alice").setOp(true);
        run("join Alice");
    }

    @Test
    void loadsAndHandsOutTheApi() {
        assertTrue(dataFile("config.yml").isFile());
        assertTrue(dataFile("players.yml").isFile());
        assertTrue(dataFile("warps").isDirectory());
        // A fresh start writes a config that produces no outdated warning.
        assertFalse(said("Bookshelf").contains("OUTDATED"));
        // Each name is also passed as the assertion message, so a failure names the missing
        // command.
        for (String name : new String[]{"gamemode", "tpall", "back", "warp", "bookshelf", "msg", "mutechat"}) {
            assertNotNull(server.getCommandMap().getCommand(name), name);
        }
        IBookshelfAPI api = BookshelfAPI.getApi();
        assertTrue(api instanceof BookshelfPlugin plugin && plugin.isEnabled());
        assertNotNull(api.getChatManager());
        assertNotNull(api.getItemManager().getItem("MOB_DELETER"));
        assertNotNull(api.getGameManager());
        assertNotNull(api.getPlayerManager());
        assertNotNull(api.getVanishManager());
        assertNotNull(api.getMenuManager());
        assertNotNull(api.getCooldownManager());
    }

    @Test
    void allCommandsDisabled() throws Exception {
        restartWith("commands.disabled", true);
        join("Alice", true);
        run("Alice /fly", "Alice /bookshelf");
        String said = said("Alice");
        // With every command disabled, even /bookshelf is unregistered and Alice's flight stays
        // off.
        assertTrue(said.contains("Unknown command: fly") && said.contains("Unknown command: bookshelf"));
        assertFalse(server.getPlayerExact("Alice").getAllowFlight());
    }

    @Test
    void oneCommandOff() throws Exception {
        restartWith("commands.utility.fly", false);
        join("Alice", true).setFoodLevel(5);
        // Turning off only fly leaves /feed working, shown by the food level rising from 5 to 20.
        run("Alice /fly", "Alice /feed");
        assertTrue(said("Alice").contains("Unknown command: fly"));
        assertTrue(server.getPlayerExact("Alice").describe().contains("food 20"));
    }

    @Test
    void chatManagerOff() throws Exception {
        restartWith("chat_manager.enabled", false);
        assertNull(BookshelfAPI.getApi().getChatManager());
        join("Alice", true);
        join("Bob", false);
        // Without the chat manager the mute has no effect, and Bob's chat still reaches the
        // console.
        run("Alice /mutechat", "Bob say hello");
        assertFalse(said("Alice").contains("Global chat has been muted"));
        assertTrue(said("CONSOLE").contains("<Bob> hello"));
    }

    @Test
    void outdatedConfigWarns() throws Exception {
        // Rewriting the stored version to 2 is enough for the start to report the file as
        // outdated.
        restartWith("version", 2);
        assertTrue(said("Bookshelf").contains("OUTDATED CONFIGURATION FILE"));
    }

    @Test
    void newerVersionToldToOperators() throws Exception {
        checkUpdate(BookshelfPlugin.VERSION, 200);
        // The plugin's log and the operator's message both name the newest version, and the
        // operator's line also carries a click action opening PAGE.
        assertTrue(said("Bookshelf").contains("is out: v9.9.9"));
        assertTrue(said("Alice").contains("newer version of Bookshelf is out: v9.9.9. Click here to download it. <click: " + PAGE + ">"));
    }

    @Test
    void sameVersionSaysNothing() throws Exception {
        // When the current version equals the newest entry, neither the log nor the operator
        // mentions the page.
        checkUpdate("v9.9.9", 200);
        assertFalse(said("Bookshelf").contains(PAGE));
        assertFalse(said("Alice").contains(PAGE));
    }

    @Test
    void failedReadWarnsOnce() throws Exception {
        checkUpdate(BookshelfPlugin.VERSION, 500);
        // Splitting with a limit of -1 keeps trailing empty parts, so the number of parts minus
        // one counts the occurrences of "HTTP 500"; the test expects exactly one.
        assertEquals(1, said("Bookshelf").split("HTTP 500", -1).length - 1);
        assertFalse(said("Alice").contains(PAGE));
    }

    @Test
    void metricsConfigMade() {
        // Metrics keep their own config under the bStats folder, and that file must exist after
        // start.
        assertTrue(new File(folder, "plugins/bStats/config.yml").isFile());
    }

    @Test
    void noLuckPerms() {
        // No LuckPerms plugin is loaded, so the accessor returns null.
        assertNull(((BookshelfPlugin) BookshelfAPI.getApi()).luckPerms());
    }
}
