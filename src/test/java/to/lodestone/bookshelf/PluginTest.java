package to.lodestone.bookshelf;

import java.io.File;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/**
 * Starts the stand-in server in a temporary folder and loads the plug-in from the build's classes, as
 * the host does. Lines are typed as on the console (see README).
 */
public abstract class PluginTest {

    @TempDir
    protected File folder;
    protected Console console;
    protected Server server;

    @BeforeEach
    void start() throws Exception {
        console = new Console(folder);
        console.load(new File(BookshelfPlugin.class.getProtectionDomain().getCodeSource().getLocation().toURI()), null);
        server = console.server();
    }

    @AfterEach
    void stop() {
        console.stop();
    }

    /** Stops the server and starts it again in the same folder. */
    protected void restart() throws Exception {
        stop();
        start();
    }

    protected File dataFile(String name) {
        return new File(folder, "plugins/Bookshelf/" + name);
    }

    /** Runs console lines in order, each followed by one tick. */
    protected void run(String... lines) {
        for (String line : lines) {
            console.line(line);
        }
    }

    /** A joined player, an operator when op is true. */
    protected Player join(String name, boolean op) {
        run("join " + name);
        if (op) run("op " + name);
        said(name);
        return server.getPlayerExact(name);
    }

    /** All that NAME received since the last call, one line each; then forgotten. */
    protected String said(String name) {
        List<String> received = server.received(name);
        String text = String.join("\n", received);
        received.clear();
        return text;
    }
}
