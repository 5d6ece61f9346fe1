package to.lodestone.bookshelfapi.api.manager;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * Per-player private message state: reply partner, blocked players and privacy.
 */
public interface IPlayerManager {

    @Nullable
    UUID getReplyPartner(UUID player);

    void setReplyPartner(UUID player, UUID partner);

    boolean isBlocked(UUID player, UUID other);

    void setBlocked(UUID player, UUID other, boolean blocked);

    boolean hasPrivacy(UUID player);

    void setPrivacy(UUID player, boolean privacy);

}
