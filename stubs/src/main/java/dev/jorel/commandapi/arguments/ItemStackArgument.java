// Part of the stand-in for CommandAPI (see README).
package dev.jorel.commandapi.arguments;

import org.bukkit.inventory.ItemStack;

public class ItemStackArgument extends Argument<ItemStack> {

    public ItemStackArgument(String nodeName) {
        super(nodeName, Kind.ITEM);
    }
}
