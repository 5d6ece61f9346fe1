/*
 * Keeps cooldowns as absolute expiry times in milliseconds, keyed either by player UUID plus id or
 * by a bare global id. A per-tick task purges expired entries. The notify methods check and start
 * a cooldown in one step, so a message reaches a given player for a given id at most once per
 * window.
 */
package to.lodestone.bookshelf.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelfapi.api.manager.ICooldownManager;
import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

public class CooldownManager extends BukkitRunnable implements ICooldownManager {
    /**
     * Values are expiry times, not durations: a 5000 ms cooldown set at time 1000 stores 6000.
     * Player keys are "<uuid>-<id>", while global keys are the id alone.
     */
    private final HashMap<String, Long> activeCooldowns = new HashMap<>();

    public CooldownManager(BookshelfPlugin plugin) {
        // The purge loop starts here: run() fires every tick, beginning one tick after
        // construction.
        this.runTaskTimer(plugin, 1L, 1L);
    }

    @Override
    public void setCooldown(Player player, String id, long milliseconds) {
        // Calling this again overwrites the stored expiry, even if the existing one is later.
        activeCooldowns.put(String.format("%s-%s", player.getUniqueId(), id), System.currentTimeMillis() + milliseconds);
    }

    @Override
    public void setCooldown(String id, long milliseconds) {
        activeCooldowns.put(String.format("%s", id), System.currentTimeMillis() + milliseconds);
    }

    @Override
    public boolean hasCooldown(Player player, String id) {
        // The time comparison is still needed because an expired entry can remain until the next
        // purge tick.
        return activeCooldowns.containsKey(String.format("%s-%s", player.getUniqueId(), id))
                && activeCooldowns.get(String.format("%s-%s", player.getUniqueId(), id)) > System.currentTimeMillis();
    }

    @Override
    public boolean hasCooldown(String id) {
        return activeCooldowns.containsKey(String.format("%s", id))
                && activeCooldowns.get(String.format("%s", id)) > System.currentTimeMillis();
    }

    @Override
    public boolean notifyPlayerWithCooldown(Player player, String id, Component component) {
        return this.notifyPlayerWithCooldown(player, id, component, 1000L);
    }

    @Override
    public boolean notifyPlayerWithCooldown(Player player, String id, String message) {
        return this.notifyPlayerWithCooldown(player, id, MiniMessageUtil.deserialize(message));
    }

    @Override
    public boolean notifyPlayerWithCooldown(Player player, String id, Component component, long milliseconds) {
        // The message is sent only when no cooldown is active, and a new cooldown starts right
        // after. The return value tells the caller whether the message went out.
        if (!this.hasCooldown(player, id)) {
            player.sendMessage(component);
            this.setCooldown(player, id, milliseconds);
            return true;
        }

        return false;
    }

    @Override
    public boolean notifyPlayerWithCooldown(Player player, String id, String message, long milliseconds) {
        return this.notifyPlayerWithCooldown(player, id, MiniMessageUtil.deserialize(message), milliseconds);
    }

    @Override
    public long getCooldown(Player player, String id) {
        // The result is clamped at zero. A missing key gives 0 minus now, which is negative. An
        // expiry of 6000 read at 7000 gives -1000. Both return 0.
        return Math.max(0, activeCooldowns.getOrDefault(String.format("%s-%s", player.getUniqueId(), id), 0L) - System.currentTimeMillis());
    }

    @Override
    public void run() {
        List<String> keysToRemove = new ArrayList<>();

        activeCooldowns.forEach((key, cooldown) -> {
            if (System.currentTimeMillis() > cooldown) keysToRemove.add(key);
        });

        // Removed afterwards to avoid modifying the map while iterating it
        keysToRemove.forEach(activeCooldowns::remove);
    }
}
