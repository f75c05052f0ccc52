// Stand-in for Minecraft's BlockBehaviour: the base of blocks, with the properties a block is built from (its light and hardness) and the behaviour a state asks its block for: shape, render shape, replacing, use by a player, entities inside.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionHand;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    /** A full cube by default. */
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.block(); }

    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    /** Air-like blocks give way to a placed block; solid ones do not. */
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) { return state.isAir(); }

    protected boolean canBeReplaced(BlockState state, Fluid fluid) { return state.isAir(); }

    /** A player uses the block with the stack in hand; by default it passes on to the use with an empty hand. */
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    /** A player uses the block (with an empty hand, or an item the block did not take); nothing by default. */
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        return InteractionResult.PASS;
    }

    /** Whether the state may stay at pos; every block may by default. */
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }

    /** Whether light is blocked by the block's shape rather than its whole cell (no light is modelled). */
    protected boolean useShapeForLightOcclusion(BlockState state) { return false; }

    /** Whether skylight passes down through the block (no light is modelled). */
    protected boolean propagatesSkylightDown(BlockState state) { return false; }

    /** How bright the block is shaded (drawn on clients only). */
    protected float getShadeBrightness(BlockState state, BlockGetter level, BlockPos pos) { return 1.0f; }

    /** A tick the block scheduled for itself (Level.scheduleTick) came due; the base does nothing. */
    protected void tick(BlockState state, net.minecraft.server.level.ServerLevel level, BlockPos pos, net.minecraft.util.RandomSource random) {}

    /** A random tick of a block that asked for them (Properties.randomTicks); the base does nothing. */
    protected void randomTick(BlockState state, net.minecraft.server.level.ServerLevel level, BlockPos pos, net.minecraft.util.RandomSource random) {}

    /** A neighbour changed; the state to keep (the base keeps it as it is). */
    protected BlockState updateShape(BlockState state, LevelReader level, net.minecraft.world.level.ScheduledTickAccess ticks, BlockPos pos, net.minecraft.core.Direction direction,
                                     BlockPos neighborPos, BlockState neighborState, net.minecraft.util.RandomSource random) { return state; }

    /** What entities collide with: the block's shape by default, nothing when its properties have no collision. */
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return properties.hasCollision ? getShape(state, level, pos, context) : Shapes.empty(); }

    /** Whether mobs may path through the block; not for solid blocks by default. */
    protected boolean isPathfindable(BlockState state, net.minecraft.world.level.pathfinder.PathComputationType type) { return state.isAir(); }

    /** The share of the block one tick of breaking takes off: the tool's speed over the hardness (a thirtieth), all at once when it has none. */
    protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        return properties.destroyTime <= 0 ? 1f : player.getMainHandItem().getDestroySpeed(state) / properties.destroyTime / 30f;
    }

    /** Called each tick for an entity whose box is in the block's cell; the base does nothing. */
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier applier, boolean isPrecise) {}

    public static class Properties {
        ToIntFunction<BlockState> lightEmission = state -> 0;
        float destroyTime;

        private Properties() {}

        public static Properties of() { return new Properties(); }

        /** Not a full opaque cube: light and neighbour faces pass (not modelled beyond the flag). */
        public Properties noOcclusion() { return this; }

        /** The light the block gives off (0-15), by state. */
        public Properties lightLevel(ToIntFunction<BlockState> lightEmission) {
            this.lightEmission = lightEmission;
            return this;
        }

        boolean randomTicks;

        boolean hasCollision = true;

        /** Entities pass through: no collision shape unless the block gives its own. */
        public Properties noCollission() {
            this.hasCollision = false;
            return this;
        }

        /** Drops only when broken with the right tool (drops come from loot tables, not modelled). */
        public Properties requiresCorrectToolForDrops() { return this; }

        /** How pistons treat it (pistons are not modelled). */
        public Properties pushReaction(net.minecraft.world.level.material.PushReaction reaction) { return this; }

        /** The sounds it makes (sounds are recorded by the level, not by the block). */
        public Properties sound(net.minecraft.world.level.block.SoundType sound) { return this; }

        /** The block takes random ticks (BlockState.randomTick). */
        public Properties randomTicks() {
            this.randomTicks = true;
            return this;
        }

        /** How long it takes to break; negative is unbreakable. */
        public Properties strength(float destroyTime) {
            this.destroyTime = destroyTime;
            return this;
        }
    }
}
