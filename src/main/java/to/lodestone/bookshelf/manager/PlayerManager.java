/*
 * Stores each player's messaging state for the privacy commands. Reply partners are kept in a map
 * that lasts only while the plugin runs. Block lists and privacy flags go in each player's
 * players.yml section. Reads allow for a missing section and return false, while writes create the
 * section through section() and save the whole file.
 */
package to.lodestone.bookshelf.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.ConfigurationSection;
import org.jetbrains.annotations.Nullable;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelfapi.api.manager.IPlayerManager;

/**
 * Reply partners live in memory. Blocked players ("blocked_players", UUID strings) and privacy
 * ("privacy_enabled") live under the player's section of players.yml, saved on each change.
 */
public class PlayerManager implements IPlayerManager {

    private final BookshelfPlugin plugin;
    /**
     * Maps each player to the last player they exchanged a whisper with; whisper sets both
     * directions.
     */
    private final Map<UUID, UUID> replyPartners = new HashMap<>();

    public PlayerManager(BookshelfPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public @Nullable UUID getReplyPartner(UUID player) {
        return replyPartners.get(player);
    }

    @Override
    public void setReplyPartner(UUID player, UUID partner) {
        replyPartners.put(player, partner);
    }

    @Override
    public boolean isBlocked(UUID player, UUID other) {
        ConfigurationSection section = plugin.players().getSection(player);
        // Lists hold UUID strings, so the other UUID is converted before the contains check. A
        // missing section means nobody is blocked.
        return section != null && section.getStringList("blocked_players").contains(other.toString());
    }

    @Override
    public void setBlocked(UUID player, UUID other, boolean blocked) {
        ConfigurationSection section = section(player);
        // Copied into a new list that this method owns and changes, then written back whole.
        List<String> list = new ArrayList<>(section.getStringList("blocked_players"));
        // Removing first means repeats do no harm: blocking twice leaves one entry ([a] plus a
        // stays [a]), and unblocking someone absent changes nothing.
        list.remove(other.toString());
        if (blocked) {
            list.add(other.toString());
        }
        section.set("blocked_players", list);
        plugin.players().save();
    }

    @Override
    public boolean hasPrivacy(UUID player) {
        ConfigurationSection section = plugin.players().getSection(player);
        // getBoolean gives false for a missing key, so privacy is off until it is set.
        return section != null && section.getBoolean("privacy_enabled");
    }

    @Override
    public void setPrivacy(UUID player, boolean privacy) {
        section(player).set("privacy_enabled", privacy);
        plugin.players().save();
    }

    private ConfigurationSection section(UUID player) {
        ConfigurationSection section = plugin.players().getSection(player);
        // The section is created under the UUID string, the same key getSection looks up, so later
        // reads find it.
        return section != null ? section : plugin.players().get().createSection(player.toString());
    }
}
