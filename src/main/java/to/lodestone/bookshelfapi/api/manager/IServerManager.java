/*
 * Contract for reading and changing whether players may damage each other.
 */
package to.lodestone.bookshelfapi.api.manager;

public interface IServerManager {

    void setPVPEnabled(boolean value);

    boolean isPVPEnabled();

}
