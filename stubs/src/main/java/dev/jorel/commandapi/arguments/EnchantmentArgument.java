// Part of the stand-in for CommandAPI (see README).
package dev.jorel.commandapi.arguments;

import org.bukkit.enchantments.Enchantment;

public class EnchantmentArgument extends Argument<Enchantment> {

    public EnchantmentArgument(String nodeName) {
        super(nodeName, Kind.ENCHANTMENT);
    }
}
