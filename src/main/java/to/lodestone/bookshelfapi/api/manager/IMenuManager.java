package to.lodestone.bookshelfapi.api.manager;

/**
 * Routes clicks in open menus to their handlers.
 */
public interface IMenuManager {
}
