// Part of the stand-in for Paper (see README).
package org.bukkit.generator;

public interface WorldInfo {

    String getName();
}
