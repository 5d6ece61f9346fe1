package to.lodestone.bookshelfapi.api.manager;

/**
 * Global chat mute, shared through the API package.
 */
public interface IChatManager {

    boolean isChatMuted();

    void setChatMuted(boolean muted);

}
