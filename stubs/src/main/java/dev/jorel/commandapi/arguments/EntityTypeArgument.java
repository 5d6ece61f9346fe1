// Part of the stand-in for CommandAPI (see README).
package dev.jorel.commandapi.arguments;

import org.bukkit.entity.EntityType;

public class EntityTypeArgument extends Argument<EntityType> {

    public EntityTypeArgument(String nodeName) {
        super(nodeName, Kind.ENTITY_TYPE);
    }
}
