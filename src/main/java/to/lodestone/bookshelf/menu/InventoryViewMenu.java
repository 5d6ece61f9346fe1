/*
 * Builds a five-row menu that shows another player's inventory to the viewer and writes the
 * viewer's edits back to that player. getTopMenuBuilder lays out every slot once: row 0 holds the
 * four armour pieces, the off-hand and filler panes, rows 1 to 3 mirror main storage slots 9 to
 * 35, and row 4 mirrors hotbar slots 0 to 8. Empty target slots appear as glass panes tagged with
 * IMMOVABLE_KEY. Each menu slot gets its own click handler, which refuses some actions and
 * otherwise schedules a task one tick later that copies the menu slot back into the target and
 * refills a slot left empty with its placeholder.
 */
package to.lodestone.bookshelf.menu;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import to.lodestone.bookshelf.BookshelfPlugin;
import to.lodestone.bookshelfapi.api.Task;
import to.lodestone.bookshelfapi.api.item.ItemBuilder;
import to.lodestone.bookshelfapi.api.menu.Menu;
import to.lodestone.bookshelfapi.api.menu.build.MenuBuilder;
import to.lodestone.bookshelfapi.api.menu.build.TopMenuBuilder;

/**
 * Slot contents are read from the target only while getTopMenuBuilder runs; nothing in this class
 * refreshes them afterwards, so the menu shows the inventory as it was when the layout was built.
 */
public class InventoryViewMenu extends Menu implements Listener {

    /**
     * Player whose inventory is displayed and edited, distinct from the viewer handed to the Menu
     * constructor.
     */
    private final Player target;
    /**
     * Shared by every placeholder pane, including the inline armour panes, and checked by every
     * slot handler except the filler ones to tell placeholders from real items.
     */
    private final NamespacedKey IMMOVABLE_KEY;
    /**
     * Builders kept for reuse; build() is called each time a placeholder is needed, both during
     * layout and whenever a slot is refilled after being emptied.
     */
    private final ItemBuilder OFFHAND_BUILDER;
    private final ItemBuilder INVENTORY_BUILDER;
    private final ItemBuilder HOTBAR_BUILDER;
    private final BookshelfPlugin plugin;

    /**
     * The key must exist before the builders are created, since each builder tags its pane with
     * it.
     */
    public InventoryViewMenu(BookshelfPlugin plugin, Player player, Player target) {
        super(player);
        this.plugin = plugin;
        // Placeholder panes are tagged with this key so clicks can tell them apart from real items
        IMMOVABLE_KEY = new NamespacedKey(plugin, "immovable");
        INVENTORY_BUILDER = new ItemBuilder(Material.ORANGE_STAINED_GLASS_PANE).title("<gold>Inventory Slot").tag(IMMOVABLE_KEY);
        HOTBAR_BUILDER = new ItemBuilder(Material.RED_STAINED_GLASS_PANE).title("<red>Hotbar Slot").tag(IMMOVABLE_KEY);
        OFFHAND_BUILDER = new ItemBuilder(Material.YELLOW_STAINED_GLASS_PANE).title("<yellow>Offhand").tag(IMMOVABLE_KEY);
        this.target = target;
    }

    @Override
    @NotNull
    protected TopMenuBuilder getTopMenuBuilder(TopMenuBuilder builder) {
        // Five rows of nine give 45 slots: row 0 equipment, rows 1 to 3 storage and row 4 the
        // hotbar at the bottom, as in the player's own inventory screen.
        builder.setRows(5)
                .setTitle("%s's Inventory", target.getName());
        // Row 1 mirrors target slots 9 to 17; the menu column is added to the row's base index, so
        // column 4 maps to slot 13.
        builder.editRow(1, rowBuilder -> {
            for (int i = 0; i < 9; i++) {
                // Copied into an effectively final local because the click lambda runs later and
                // must capture this iteration's column.
                int column = i;
                // Bukkit returns null for an empty slot, which selects the orange placeholder
                // instead.
                ItemStack itemStack = target.getInventory().getItem(9 + column);
                rowBuilder.setSlot(i, itemStack != null ? itemStack : INVENTORY_BUILDER.build(), event -> {
                    // Double-click collecting pulls matching items from many slots at once, while
                    // each handler here only syncs its own slot, so the action is refused
                    // outright.
                    if (event.getAction() == InventoryAction.COLLECT_TO_CURSOR) {
                        event.setCancelled(true);
                        return;
                    }
                    // A tagged pane stands for an empty target slot. An empty cursor or a shift-click
                    // is cancelled so the pane cannot be picked up or moved out. An item on the cursor
                    // is let through, so the click puts that item in the slot and the pane goes onto
                    // the cursor.
                    if (event.getCurrentItem() != null && event.getCurrentItem().getItemMeta().getPersistentDataContainer().has(IMMOVABLE_KEY)) {
                        if (event.getCursor().isEmpty() || event.isShiftClick()) {
                            event.setCancelled(true);
                        } else if (event.getCurrentItem() != null) {
                            // Runs one tick later, after the server has applied the click, so
                            // getCurrentItem then returns the item the viewer placed, which is
                            // written into the target; the cursor stack, holding the displaced
                            // pane, has its amount set to zero.
                            Task.later(plugin, () -> {
                                target.getInventory().setItem(9 + column, event.getCurrentItem());
                                event.getCursor().setAmount(0);
                            }, 1);
                        }
                        // Returning here stops the general write-back below from also running for
                        // a placeholder click.
                        return;
                    }
                    // Click on a real item: after one tick the slot's resulting content, whether
                    // the same item, another item or null, is copied to the target; taking a stack
                    // out of column 2 leaves null and clears target slot 11.
                    Task.later(plugin, () -> {
                        target.getInventory().setItem(9 + column, event.getCurrentItem());
                        // A slot left empty gets a fresh placeholder, so an emptied slot shows a
                        // pane again instead of staying blank.
                        if (event.getCurrentItem() == null)
                            inventory.setItem(event.getSlot(), INVENTORY_BUILDER.build());
                    }, 1);
                });
            }
        });
        // Same handling as row 1, over target slots 18 to 26; column 0 maps to slot 18.
        builder.editRow(2, rowBuilder -> {
            for (int i = 0; i < 9; i++) {
                int column = i;
                ItemStack itemStack = target.getInventory().getItem(18 + i);
                rowBuilder.setSlot(i, itemStack != null ? itemStack : INVENTORY_BUILDER.build(), event -> {
                    if (event.getAction() == InventoryAction.COLLECT_TO_CURSOR) {
                        event.setCancelled(true);
                        return;
                    }
                    if (event.getCurrentItem() != null && event.getCurrentItem().getItemMeta().getPersistentDataContainer().has(IMMOVABLE_KEY)) {
                        if (event.getCursor().isEmpty() || event.isShiftClick()) {
                            event.setCancelled(true);
                        } else if (event.getCurrentItem() != null) {
                            Task.later(plugin, () -> {
                                target.getInventory().setItem(18 + column, event.getCurrentItem());
                                event.getCursor().setAmount(0);
                            }, 1);
                        }
                        return;
                    }
                    Task.later(plugin, () -> {
                        target.getInventory().setItem(18 + column, event.getCurrentItem());
                        if (event.getCurrentItem() == null)
                            inventory.setItem(event.getSlot(), INVENTORY_BUILDER.build());
                    }, 1);
                });
            }
        });
        // Row 3 covers the last storage row, target slots 27 to 35; column 8 gives 27 + 8 = 35.
        builder.editRow(3, rowBuilder -> {
            for (int i = 0; i < 9; i++) {
                int column = i;
                ItemStack itemStack = target.getInventory().getItem(27 + column);
                rowBuilder.setSlot(i, itemStack != null ? itemStack : INVENTORY_BUILDER.build(), event -> {
                    if (event.getAction() == InventoryAction.COLLECT_TO_CURSOR) {
                        event.setCancelled(true);
                        return;
                    }
                    if (event.getCurrentItem() != null && event.getCurrentItem().getItemMeta().getPersistentDataContainer().has(IMMOVABLE_KEY)) {
                        if (event.getCursor().isEmpty() || event.isShiftClick()) {
                            event.setCancelled(true);
                        } else if (event.getCurrentItem() != null) {
                            Task.later(plugin, () -> {
                                target.getInventory().setItem(27 + column, event.getCurrentItem());
                                event.getCursor().setAmount(0);
                            }, 1);
                        }
                        return;
                    }
                    Task.later(plugin, () -> {
                        target.getInventory().setItem(27 + column, event.getCurrentItem());
                        if (event.getCurrentItem() == null)
                            inventory.setItem(event.getSlot(), INVENTORY_BUILDER.build());
                    }, 1);
                });
            }
        });
        // Row 4 maps columns straight to hotbar slots 0 to 8 and uses the red hotbar pane both at
        // layout and when refilling.
        builder.editRow(4, rowBuilder -> {
            for (int i = 0; i < 9; i++) {
                int column = i;
                ItemStack itemStack = target.getInventory().getItem(column);
                rowBuilder.setSlot(i, itemStack != null ? itemStack : HOTBAR_BUILDER.build(), event -> {
                    if (event.getAction() == InventoryAction.COLLECT_TO_CURSOR) {
                        event.setCancelled(true);
                        return;
                    }
                    if (event.getCurrentItem() != null &&  event.getCurrentItem().getItemMeta().getPersistentDataContainer().has(IMMOVABLE_KEY)) {
                        if (event.getCursor().isEmpty() || event.isShiftClick()) {
                            event.setCancelled(true);
                        } else if (event.getCurrentItem() != null) {
                            Task.later(plugin, () -> {
                                target.getInventory().setItem(column, event.getCurrentItem());
                                event.getCursor().setAmount(0);
                            }, 1);
                        }
                        return;
                    }
                    Task.later(plugin, () -> {
                        target.getInventory().setItem(column, event.getCurrentItem());
                        if (event.getCurrentItem() == null)
                            inventory.setItem(event.getSlot(), HOTBAR_BUILDER.build());
                    }, 1);
                });
            }
        });
        // Equipment row: columns 0 to 3 are helmet, chestplate, leggings and boots, column 4 is
        // the off-hand, and 5 to 8 are filler. Writes go through the target's equipment setters
        // rather than numbered inventory slots.
        builder.editRow(0, rowBuilder -> {
            // Armour placeholders are built inline with their own title each time they are needed
            // rather than from a builder field.
            rowBuilder.setSlot(0, target.getInventory().getHelmet() != null ? target.getInventory().getHelmet() : new ItemBuilder(Material.CYAN_STAINED_GLASS_PANE).tag(IMMOVABLE_KEY).title("<aqua>Helmet").build(), event -> {
                if (event.getAction() == InventoryAction.COLLECT_TO_CURSOR) {
                    event.setCancelled(true);
                    return;
                }
                if (event.getCurrentItem() != null && event.getCurrentItem().getItemMeta().getPersistentDataContainer().has(IMMOVABLE_KEY)) {
                    if (event.getCursor().isEmpty() || event.isShiftClick()) {
                        event.setCancelled(true);
                    } else if (event.getCurrentItem() != null) {
                        Task.later(plugin, () -> {
                            target.getEquipment().setHelmet(event.getCurrentItem());
                            event.getCursor().setAmount(0);
                        }, 1);
                    }
                    return;
                }
                Task.later(plugin, () -> {
                    target.getEquipment().setHelmet(event.getCurrentItem());
                    // The helmet pane is rebuilt with the same material, tag and title as at
                    // layout time, so a cleared slot looks and behaves as it did when the menu
                    // opened.
                    if (event.getCurrentItem() == null)
                        inventory.setItem(event.getSlot(), new ItemBuilder(Material.CYAN_STAINED_GLASS_PANE).tag(IMMOVABLE_KEY).title("<aqua>Helmet").build());
                }, 1);
            });
            rowBuilder.setSlot(1, target.getInventory().getChestplate() != null ? target.getInventory().getChestplate() : new ItemBuilder(Material.CYAN_STAINED_GLASS_PANE).tag(IMMOVABLE_KEY).title("<aqua>Chestplate").build(), event -> {
                if (event.getAction() == InventoryAction.COLLECT_TO_CURSOR) {
                    event.setCancelled(true);
                    return;
                }
                if (event.getCurrentItem() != null && event.getCurrentItem().getItemMeta().getPersistentDataContainer().has(IMMOVABLE_KEY)) {
                    if (event.getCursor().isEmpty() || event.isShiftClick()) {
                        event.setCancelled(true);
                    } else if (event.getCurrentItem() != null) {
                        Task.later(plugin, () -> {
                            target.getEquipment().setChestplate(event.getCurrentItem());
                            event.getCursor().setAmount(0);
                        }, 1);
                    }
                    return;
                }
                Task.later(plugin, () -> {
                    // Here the write-back is skipped when the slot still holds a tagged pane after
                    // the click, so a placeholder is never set as the target's chestplate.
                    if (event.getCurrentItem() == null || !event.getCurrentItem().getItemMeta().getPersistentDataContainer().has(IMMOVABLE_KEY))
                        target.getEquipment().setChestplate(event.getCurrentItem());
                    if (event.getCurrentItem() == null)
                        inventory.setItem(event.getSlot(), new ItemBuilder(Material.CYAN_STAINED_GLASS_PANE).tag(IMMOVABLE_KEY).title("<aqua>Chestplate").build());
                }, 1);
            });
            rowBuilder.setSlot(2, target.getInventory().getLeggings() != null ? target.getInventory().getLeggings() : new ItemBuilder(Material.CYAN_STAINED_GLASS_PANE).tag(IMMOVABLE_KEY).title("<aqua>Leggings").build(), event -> {
                if (event.getAction() == InventoryAction.COLLECT_TO_CURSOR) {
                    event.setCancelled(true);
                    return;
                }
                if (event.getCurrentItem() != null && event.getCurrentItem().getItemMeta().getPersistentDataContainer().has(IMMOVABLE_KEY)) {
                    if (event.getCursor().isEmpty() || event.isShiftClick()) {
                        event.setCancelled(true);
                    } else if (event.getCurrentItem() != null) {
                        Task.later(plugin, () -> {
                            target.getEquipment().setLeggings(event.getCurrentItem());
                            event.getCursor().setAmount(0);
                        }, 1);
                    }
                    return;
                }
                Task.later(plugin, () -> {
                    target.getEquipment().setLeggings(event.getCurrentItem());
                    if (event.getCurrentItem() == null)
                        inventory.setItem(event.getSlot(), new ItemBuilder(Material.CYAN_STAINED_GLASS_PANE).tag(IMMOVABLE_KEY).title("<aqua>Leggings").build());
                }, 1);
            });
            rowBuilder.setSlot(3, target.getInventory().getBoots() != null ? target.getInventory().getBoots() : new ItemBuilder(Material.CYAN_STAINED_GLASS_PANE).tag(IMMOVABLE_KEY).title("<aqua>Boots").build(), event -> {
                if (event.getAction() == InventoryAction.COLLECT_TO_CURSOR) {
                    event.setCancelled(true);
                    return;
                }
                if (event.getCurrentItem() != null && event.getCurrentItem().getItemMeta().getPersistentDataContainer().has(IMMOVABLE_KEY)) {
                    if (event.getCursor().isEmpty() || event.isShiftClick()) {
                        event.setCancelled(true);
                    } else if (event.getCurrentItem() != null) {
                        Task.later(plugin, () -> {
                            target.getEquipment().setBoots(event.getCurrentItem());
                            event.getCursor().setAmount(0);
                        }, 1);
                    }
                    return;
                }
                Task.later(plugin, () -> {
                    target.getEquipment().setBoots(event.getCurrentItem());
                    if (event.getCurrentItem() == null)
                        inventory.setItem(event.getSlot(), new ItemBuilder(Material.CYAN_STAINED_GLASS_PANE).tag(IMMOVABLE_KEY).title("<aqua>Boots").build());
                }, 1);
            });
            // The off-hand getter returns an empty stack rather than null when nothing is held, so
            // emptiness is tested with isEmpty instead of a null check.
            rowBuilder.setSlot(4, !target.getInventory().getItemInOffHand().isEmpty() ? target.getInventory().getItemInOffHand() : OFFHAND_BUILDER.build(), event -> {
                if (event.getAction() == InventoryAction.COLLECT_TO_CURSOR) {
                    event.setCancelled(true);
                    return;
                }
                if (event.getCurrentItem() != null && event.getCurrentItem().getItemMeta().getPersistentDataContainer().has(IMMOVABLE_KEY)) {
                    if (event.getCursor().isEmpty() || event.isShiftClick()) {
                        event.setCancelled(true);
                    } else if (event.getCurrentItem() != null) {
                        Task.later(plugin, () -> {
                            target.getEquipment().setItemInOffHand(event.getCurrentItem());
                            event.getCursor().setAmount(0);
                        }, 1);
                    }
                    return;
                }
                Task.later(plugin, () -> {
                    target.getEquipment().setItemInOffHand(event.getCurrentItem());
                    if (event.getCurrentItem() == null)
                        inventory.setItem(event.getSlot(), OFFHAND_BUILDER.build());
                }, 1);
            });
            // Columns 5 to 8 have no target slot behind them; their handler cancels every click,
            // and their panes carry no IMMOVABLE_KEY tag because no handler needs to recognise
            // them.
            for (int i = 5; i <= 8; i++) {
                rowBuilder.setSlot(i, new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE).title("<red>Unused Slot").build(), event -> {
                    event.setCancelled(true);
                });
            }
        });
        return builder;
    }

    /**
     * Returns the inherited inventory field that the click handlers also write placeholders into.
     */
    @Override
    @NotNull
    public Inventory getInventory() {
        return inventory;
    }

    /**
     * No builder is provided for the lower part of the view; all slot layout and click handling
     * lives in the top menu built above.
     */
    @Override
    @Nullable
    protected MenuBuilder getBottomMenuBuilder(MenuBuilder builder) {
        return null;
    }
}
