// Stand-in for Minecraft's BlockBehaviour: the base of blocks, with the properties a block is built from (none are modelled) and the behaviour a state asks its block for: shape, render shape, replacing, entities inside.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected BlockBehaviour(Properties properties) {}

    /** A full cube by default. */
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.block(); }

    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    /** Air-like blocks give way to a placed block; solid ones do not. */
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) { return state.isAir(); }

    protected boolean canBeReplaced(BlockState state, Fluid fluid) { return state.isAir(); }

    /** Whether the state may stay at pos; every block may by default. */
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }

    /** Called each tick for an entity whose box is in the block's cell; the base does nothing. */
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier applier, boolean isPrecise) {}

    public static class Properties {
        private Properties() {}

        public static Properties of() { return new Properties(); }

        /** Not a full opaque cube: light and neighbour faces pass (not modelled beyond the flag). */
        public Properties noOcclusion() { return this; }
    }
}
