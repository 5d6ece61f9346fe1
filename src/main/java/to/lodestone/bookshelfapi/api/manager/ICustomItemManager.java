/*
 * Declares a CustomItem registry: register adds one, getItem looks one up by id or returns null,
 * and getItems returns the collection.
 */
package to.lodestone.bookshelfapi.api.manager;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

import to.lodestone.bookshelfapi.api.item.CustomItem;

/**
 * The custom items known by id.
 */
public interface ICustomItemManager {

    void register(CustomItem item);

    @Nullable
    CustomItem getItem(String id);

    Collection<CustomItem> getItems();

}
