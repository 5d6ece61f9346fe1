// Part of the stand-in for Paper (see README).
package org.bukkit.event;

public abstract class Event {
}
