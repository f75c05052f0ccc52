// Stand-in for Minecraft's BlockBehaviour: the base of blocks, with the properties a block is built from (none are modelled) and the behaviour a state asks its block for: shape, render shape, replacing, use with an item, entities inside, light.
package net.minecraft.world.level.block.state;

import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionHand;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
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

    /** Called each tick for an entity whose box is in the block's cell; the base does nothing. */
    /** A right click on the block with stack in hand; the base does nothing with it. */
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** Whether light is blocked by the block's shape rather than its whole cell (no light is modelled). */
    protected boolean useShapeForLightOcclusion(BlockState state) { return false; }

    /** Whether skylight passes down through the block (no light is modelled). */
    protected boolean propagatesSkylightDown(BlockState state) { return false; }

    /** How bright the block is shaded (drawn on clients only). */
    protected float getShadeBrightness(BlockState state, BlockGetter level, BlockPos pos) { return 1.0f; }

    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier applier, boolean isPrecise) {}

    public static class Properties {
        private Properties() {}

        public static Properties of() { return new Properties(); }

        /** Not a full opaque cube: light and neighbour faces pass (not modelled beyond the flag). */
        public Properties noOcclusion() { return this; }
    }
}
