// Part of the stand-in for Paper (see README).
package org.bukkit.generator;

/** A world made with a generator gets no blocks from the stand-in's flat layers. */
public abstract class ChunkGenerator {
}
