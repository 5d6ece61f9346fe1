/*
 * Passes inventory clicks to the Menu that holds the clicked view's inventory; clicks in other
 * inventories pass through untouched.
 */
package to.lodestone.bookshelf.manager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelfapi.api.manager.IMenuManager;
import to.lodestone.bookshelfapi.api.menu.Menu;

/**
 * Hands each click in an open Menu's inventory to that Menu.
 */
public class MenuManager implements IMenuManager, Listener {

    public MenuManager(BookshelfPlugin plugin) {
    }

    @EventHandler
    public void on(InventoryClickEvent event) {
        // getInventory returns the view's top inventory, so clicks in the player's own lower
        // inventory also reach the menu while it is open.
        if (event.getInventory().getHolder() instanceof Menu menu) {
            menu.handleClick(event);
        }
    }
}
