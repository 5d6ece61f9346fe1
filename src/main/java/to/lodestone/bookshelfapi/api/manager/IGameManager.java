package to.lodestone.bookshelfapi.api.manager;

/**
 * Game-wide settings such as the PvP toggle.
 */
public interface IGameManager {

    void setPVPEnabled(boolean value);

    boolean isPVPEnabled();
}
