package to.lodestone.bookshelfapi.api.menu.build;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * The items and click handlers of a menu's slots, set row by row (nine slots a row).
 */
public class MenuBuilder {

    protected final Map<Integer, ItemStack> items = new HashMap<>();
    protected final Map<Integer, Consumer<InventoryClickEvent>> handlers = new HashMap<>();

    public MenuBuilder editRow(int row, Consumer<RowBuilder> editor) {
        editor.accept(new RowBuilder(row));
        return this;
    }

    public Map<Integer, ItemStack> getItems() {
        return items;
    }

    /**
     * Runs the handler set for the slot, if any.
     */
    public void handleClick(int slot, InventoryClickEvent event) {
        Consumer<InventoryClickEvent> handler = handlers.get(slot);
        if (handler != null) handler.accept(event);
    }

    public class RowBuilder {

        private final int row;

        private RowBuilder(int row) {
            this.row = row;
        }

        public RowBuilder setSlot(int column, ItemStack item, Consumer<InventoryClickEvent> handler) {
            items.put(row * 9 + column, item);
            handlers.put(row * 9 + column, handler);
            return this;
        }
    }
}
