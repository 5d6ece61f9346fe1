package to.lodestone.bookshelfapi.api.menu;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import to.lodestone.bookshelfapi.api.menu.build.MenuBuilder;
import to.lodestone.bookshelfapi.api.menu.build.TopMenuBuilder;

/**
 * An inventory menu for one player. Clicks in the menu's own inventory run the handler its top
 * builder set for that slot; clicks in the player's inventory below run the bottom builder's, if
 * there is one.
 */
public abstract class Menu implements InventoryHolder {

    protected final Player player;
    protected Inventory inventory;
    private TopMenuBuilder topMenu;
    private MenuBuilder bottomMenu;

    public Menu(Player player) {
        this.player = player;
    }

    protected abstract TopMenuBuilder getTopMenuBuilder(TopMenuBuilder builder);

    @Nullable
    protected abstract MenuBuilder getBottomMenuBuilder(MenuBuilder builder);

    @Override
    @NotNull
    public Inventory getInventory() {
        return inventory;
    }

    public void open() {
        topMenu = getTopMenuBuilder(new TopMenuBuilder());
        bottomMenu = getBottomMenuBuilder(new MenuBuilder());
        inventory = Bukkit.createInventory(this, topMenu.getRows() * 9, topMenu.getTitle());
        topMenu.getItems().forEach(inventory::setItem);
        player.openInventory(inventory);
    }

    public void handleClick(InventoryClickEvent event) {
        if (event.getRawSlot() < inventory.getSize()) {
            topMenu.handleClick(event.getRawSlot(), event);
        } else if (bottomMenu != null) {
            bottomMenu.handleClick(event.getSlot(), event);
        }
    }
}
