// Stand-in for Minecraft's TreeGrower: the kind of tree a sapling grows (growing is not modelled; nothing built grows trees yet).
package net.minecraft.world.level.block.grower;

public final class TreeGrower {
    public static final TreeGrower OAK = new TreeGrower();

    private TreeGrower() {}
}
