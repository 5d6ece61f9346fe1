// Part of the stand-in for Paper (see README).
package org.bukkit.event;

public interface Cancellable {

    boolean isCancelled();
}
