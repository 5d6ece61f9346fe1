// Part of the stand-in for Paper (see README).
package org.bukkit;

public enum WorldType {
    NORMAL, FLAT
}
