// Stand-in for Minecraft's PlayerModelPart: a part of the player model its owner may hide, with its bit in the shown-parts mask.
package net.minecraft.world.entity.player;

public enum PlayerModelPart {
    HAT(6);

    private final int mask;

    PlayerModelPart(int bit) { this.mask = 1 << bit; }

    public int getMask() { return mask; }
}
