// Part of the stand-in for CommandAPI (see README).
package dev.jorel.commandapi.arguments;

import java.util.Collection;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public final class EntitySelectorArgument {

    private EntitySelectorArgument() {
    }

    public static class ManyEntities extends Argument<Collection<Entity>> {
        public ManyEntities(String nodeName) {
            super(nodeName, Kind.ENTITIES);
        }
    }

    public static class ManyPlayers extends Argument<Collection<Player>> {
        public ManyPlayers(String nodeName) {
            super(nodeName, Kind.PLAYERS);
        }
    }

    public static class OneEntity extends Argument<Entity> {
        public OneEntity(String nodeName) {
            super(nodeName, Kind.ENTITY);
        }
    }
}
