// Part of the stand-in for Paper (see README).
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;

import org.bukkit.Server;

public interface CommandSender extends Audience {

    String getName();

    Server getServer();

    boolean isOp();

    /** An operator has every permission, others none. */
    default boolean hasPermission(String name) {
        return isOp();
    }

    @Override
    default void sendMessage(Component message) {
        getServer().show(getName(), message);
    }
}
