// Part of the stand-in for Paper (see README).
package org.bukkit;

import org.bukkit.generator.ChunkGenerator;

public class WorldCreator {

    private final String name;
    private WorldType type = WorldType.NORMAL;
    private ChunkGenerator generator;

    public WorldCreator(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    public WorldCreator type(WorldType type) {
        this.type = type;
        return this;
    }

    public WorldType type() {
        return type;
    }

    public WorldCreator generator(ChunkGenerator generator) {
        this.generator = generator;
        return this;
    }

    public ChunkGenerator generator() {
        return generator;
    }

    /** The stand-in makes no structures. */
    public WorldCreator generateStructures(boolean generate) {
        // The flag is ignored and not stored, unlike Bukkit, which keeps it for
        // generateStructures().
        return this;
    }

    public World createWorld() {
        return Bukkit.createWorld(this);
    }
}
