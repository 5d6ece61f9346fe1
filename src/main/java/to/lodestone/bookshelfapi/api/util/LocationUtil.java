package to.lodestone.bookshelfapi.api.util;

import org.bukkit.Location;

public final class LocationUtil {

    private LocationUtil() {
    }

    /**
     * The middle of the block's floor, keeping yaw and pitch.
     */
    public static Location centerLocation(Location location) {
        return new Location(location.getWorld(), location.getBlockX() + 0.5, location.getBlockY(), location.getBlockZ() + 0.5, location.getYaw(), location.getPitch());
    }
}
