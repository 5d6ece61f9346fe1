// Part of the stand-in for Paper (see README).
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

/** A place in a world; its type is read from and written to the world. */
public class Block {

    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return world.getType(x, y, z);
    }

    public void setType(Material type) {
        world.setType(x, y, z, type);
    }

    public Block getRelative(BlockFace face) {
        return new Block(world, x + face.x, y + face.y, z + face.z);
    }

    public boolean isEmpty() {
        return getType().isAir();
    }

    public boolean isSolid() {
        return getType().isSolid();
    }

    public boolean isPassable() {
        return !getType().isSolid();
    }
}
