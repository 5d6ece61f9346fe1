package to.lodestone.bookshelfapi;

/**
 * Holds the API instance that the plugin hands out once it is fully enabled.
 */
public final class BookshelfAPI {

    private static IBookshelfAPI api;

    private BookshelfAPI() {
    }

    /**
     * Null until the plugin has finished enabling.
     */
    public static IBookshelfAPI getApi() {
        return api;
    }

    public static void setApi(IBookshelfAPI api) {
        BookshelfAPI.api = api;
    }
}
