package to.lodestone.bookshelfapi.api.menu.build;

import net.kyori.adventure.text.Component;

import to.lodestone.bookshelfapi.api.util.MiniMessageUtil;

/**
 * The menu's own inventory: its size in rows and its title as well as its slots.
 */
public class TopMenuBuilder extends MenuBuilder {

    private int rows = 3;
    private Component title = Component.empty();

    public TopMenuBuilder setRows(int rows) {
        this.rows = rows;
        return this;
    }

    /**
     * A MiniMessage title, formatted with the arguments.
     */
    public TopMenuBuilder setTitle(String format, Object... args) {
        this.title = MiniMessageUtil.deserialize(format, args);
        return this;
    }

    public int getRows() {
        return rows;
    }

    public Component getTitle() {
        return title;
    }
}
