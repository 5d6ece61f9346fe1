// Part of the stand-in for Paper (see README).
package org.bukkit.event.block;

public enum Action {
    LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK, LEFT_CLICK_AIR, RIGHT_CLICK_AIR, PHYSICAL;

    public boolean isRightClick() {
        return this == RIGHT_CLICK_BLOCK || this == RIGHT_CLICK_AIR;
    }
}
