// Stand-in for Minecraft's FluidState: whether a block position holds fluid.
package net.minecraft.world.level.material;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState(true);

    private final boolean empty;

    public FluidState(boolean empty) { this.empty = empty; }

    public boolean isEmpty() { return empty; }
}
