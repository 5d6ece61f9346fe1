// Part of the stand-in for Paper (see README).
package org.bukkit;

import com.destroystokyo.paper.profile.PlayerProfile;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/** The server's profile ban list, kept in memory. */
public class BanList {

    private final Set<UUID> banned = new HashSet<>();

    public void addBan(PlayerProfile profile) {
        banned.add(profile.getId());
    }

    public boolean isBanned(PlayerProfile profile) {
        return banned.contains(profile.getId());
    }

    public void pardon(PlayerProfile profile) {
        banned.remove(profile.getId());
    }
}
