// Part of the stand-in for Paper (see README).
package org.bukkit.command;

import org.bukkit.Server;

/**
 * A class here, while Bukkit declares ConsoleCommandSender an interface.
 */
public class ConsoleCommandSender implements CommandSender {

    private final Server server;

    public ConsoleCommandSender(Server server) {
        this.server = server;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public boolean isOp() {
        return true;
    }
}
