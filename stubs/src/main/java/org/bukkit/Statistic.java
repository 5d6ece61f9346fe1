// Part of the stand-in for Paper (see README).
package org.bukkit;

public enum Statistic {
    DEATHS, PLAYER_KILLS, MOB_KILLS, ENDERCHEST_OPENED
}
