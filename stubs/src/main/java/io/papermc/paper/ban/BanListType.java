// Part of the stand-in for Paper (see README).
package io.papermc.paper.ban;

public enum BanListType {
    PROFILE
}
