package to.lodestone.bookshelfapi;

import to.lodestone.bookshelfapi.api.manager.IChatManager;
import to.lodestone.bookshelfapi.api.manager.ICooldownManager;
import to.lodestone.bookshelfapi.api.manager.ICustomItemManager;
import to.lodestone.bookshelfapi.api.manager.IGameManager;
import to.lodestone.bookshelfapi.api.manager.IMenuManager;
import to.lodestone.bookshelfapi.api.manager.IPlayerManager;
import to.lodestone.bookshelfapi.api.manager.IVanishManager;

/**
 * The managers Bookshelf offers to other plugins.
 */
public interface IBookshelfAPI {

    /**
     * Null when the chat manager is turned off in config.yml.
     */
    IChatManager getChatManager();

    ICustomItemManager getItemManager();

    IGameManager getGameManager();

    IPlayerManager getPlayerManager();

    IVanishManager getVanishManager();

    IMenuManager getMenuManager();

    ICooldownManager getCooldownManager();
}
