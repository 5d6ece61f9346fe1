/*
 * Exposes the plugin's menu and cooldown managers through IBookshelfAPI, forwarding each getter to
 * the BookshelfPlugin passed in.
 */
package to.lodestone.bookshelf.api;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelfapi.IBookshelfAPI;
import to.lodestone.bookshelfapi.api.manager.ICooldownManager;
import to.lodestone.bookshelfapi.api.menu.IMenuManager;

public class BookshelfAPI implements IBookshelfAPI {
    private final BookshelfPlugin plugin;

    public BookshelfAPI(BookshelfPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public IMenuManager getMenuManager() {
        // Fetched from the plugin on every call rather than cached here.
        return plugin.getMenuManager();
    }

    @Override
    public ICooldownManager getCooldownManager() {
        return plugin.getCooldownManager();
    }
}
