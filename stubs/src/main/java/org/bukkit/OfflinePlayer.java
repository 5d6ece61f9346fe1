// Part of the stand-in for Paper (see README).
package org.bukkit;

import com.destroystokyo.paper.profile.PlayerProfile;

import java.util.UUID;

public interface OfflinePlayer {

    String getName();

    UUID getUniqueId();

    default boolean isOnline() {
        return Bukkit.getPlayer(getUniqueId()) != null;
    }

    default PlayerProfile getPlayerProfile() {
        return new PlayerProfile(getUniqueId());
    }
}
