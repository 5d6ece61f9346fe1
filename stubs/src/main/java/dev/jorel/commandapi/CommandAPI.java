// Part of the stand-in for CommandAPI (see README).
package dev.jorel.commandapi;

import org.bukkit.Bukkit;

public final class CommandAPI {

    private CommandAPI() {
    }

    /** Removes the command of this name, and its "prefix:name" forms, from the server's command map. */
    public static void unregister(String name) {
        Bukkit.getServer().getCommandMap().getKnownCommands().keySet()
                .removeIf(key -> key.equalsIgnoreCase(name) || key.toLowerCase().endsWith(":" + name.toLowerCase()));
    }
}
