/*
 * Obtains an IBookshelfAPI once, at construction, from a BookshelfProvider built for the given
 * plugin; api() returns that same stored instance.
 */
package to.lodestone.bookshelfapi;

import org.bukkit.plugin.java.JavaPlugin;

import to.lodestone.bookshelfapi.api.BookshelfProvider;

public class BookshelfHook {

    private final IBookshelfAPI api;

    public BookshelfHook(JavaPlugin plugin) {
        final BookshelfProvider provider = new BookshelfProvider(plugin);
        this.api = provider.service();
    }

    public IBookshelfAPI api() {
        return api;
    }
}
