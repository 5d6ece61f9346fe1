/*
 * Checks once, when constructed, whether a newer release exists, and tells operators about it. The
 * HTTP fetch and JSON parse run on an async scheduler thread. The result reaches the join listener
 * through the volatile newestVersion field, which the listener reads once per join. The
 * constructor does not register the listener, so it must be registered for the join notice to
 * appear.
 */
package to.lodestone.bookshelfapi.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import net.kyori.adventure.text.event.ClickEvent;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

/**
 * Reads the version list (newest first, each with a "version_number") off the server thread and,
 * when the newest differs from the running version, logs it and tells operators as they join.
 */
public class VersionUpdater implements Listener {

    private final String name;
    private final String pageUrl;
    // Set once the list is read and names a different version; null otherwise.
    private volatile String newestVersion;

    public VersionUpdater(JavaPlugin plugin, String name, String pageUrl, String versionsUrl, String currentVersion) {
        this.name = name;
        this.pageUrl = pageUrl;

        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            try {
                // The ten-second timeout limits the wait on the async thread; the User-Agent names
                // the plugin and its running version.
                HttpRequest request = HttpRequest.newBuilder(URI.create(versionsUrl))
                        .timeout(Duration.ofSeconds(10))
                        .header("User-Agent", name + "/" + currentVersion)
                        .build();
                HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
                // Any status other than 200 becomes an exception, so it is logged by the same
                // catch as network and parse failures.
                if (response.statusCode() != 200) {
                    throw new IOException("HTTP " + response.statusCode());
                }
                // The first array element is taken as the newest. An empty array or a missing
                // field throws, and that is logged as a failed check.
                String newest = new Gson().fromJson(response.body(), JsonArray.class)
                        .get(0).getAsJsonObject().get("version_number").getAsString();
                // A plain string comparison, so any difference counts, even a first entry older
                // than the running build.
                if (!newest.equals(currentVersion)) {
                    newestVersion = newest;
                    plugin.getLogger().warning(String.format("A newer version of %s is out: %s (running %s). Download it at %s", name, newest, currentVersion, pageUrl));
                }
            } catch (Exception e) {
                // Catching Exception means a failed check stops nothing else. newestVersion stays
                // null, so no join notice is sent.
                plugin.getLogger().warning(String.format("Could not check for a newer version of %s: %s", name, e));
            }
        });
    }

    @EventHandler
    public void on(PlayerJoinEvent event) {
        // Copied to a local so the null check and the message use the same value.
        String newest = newestVersion;
        // Only operators are told; clicking the message opens the page URL.
        if (newest != null && event.getPlayer().isOp()) {
            event.getPlayer().sendMessage(MiniMessageUtil.deserialize("<yellow>A newer version of %s is out: %s. Click here to download it.", name, newest)
                    .clickEvent(ClickEvent.openUrl(pageUrl)));
        }
    }
}
