/*
 * Declares timed cooldowns keyed by a string id, held either per player or globally, with lengths
 * in milliseconds. It also declares notify methods that take a component or a string, with or
 * without a length, and return a boolean.
 */
package to.lodestone.bookshelfapi.api.manager;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;

/**
 * Cooldowns per player and global, by id.
 */
public interface ICooldownManager {

    void setCooldown(Player player, String id, long milliseconds);

    void setCooldown(String id, long milliseconds);

    boolean hasCooldown(Player player, String id);

    boolean hasCooldown(String id);

    boolean notifyPlayerWithCooldown(Player player, String id, Component component);

    boolean notifyPlayerWithCooldown(Player player, String id, String message);

    boolean notifyPlayerWithCooldown(Player player, String id, Component component, long milliseconds);

    boolean notifyPlayerWithCooldown(Player player, String id, String message, long milliseconds);

    long getCooldown(Player player, String id);
}
