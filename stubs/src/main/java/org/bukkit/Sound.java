// Part of the stand-in for Paper (see README).
package org.bukkit;

public enum Sound {
    BLOCK_CHEST_OPEN, BLOCK_ENDER_CHEST_OPEN, ENTITY_ENDERMAN_TELEPORT
}
