// Stand-in for Minecraft's BlockState: one state of a block, its property values; it answers through its block (shape, replacing, use by a player, entities inside).
package net.minecraft.world.level.block.state;

import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionHand;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    /** A state as saved: the block's id under Name and each property's value by name under Properties. */
    public static final com.mojang.serialization.Codec<BlockState> CODEC = com.mojang.serialization.codecs.RecordCodecBuilder.<Map.Entry<Block, Map<String, String>>>create(i -> i.group(
        BuiltInRegistries.BLOCK.byNameCodec().fieldOf("Name").forGetter(Map.Entry::getKey),
        com.mojang.serialization.Codec.unboundedMap(com.mojang.serialization.Codec.STRING, com.mojang.serialization.Codec.STRING).optionalFieldOf("Properties", Map.of()).forGetter(Map.Entry::getValue)
    ).apply(i, (block, names) -> Map.entry(block, names))).comapFlatMap(BlockState::fromNames, state -> {
        Map<String, String> names = new LinkedHashMap<>();
        state.values.forEach((property, value) -> names.put(property.getName(), nameOf(property, value)));
        return Map.entry(state.block, names);
    });
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public Block getBlock() { return block; }

    public boolean is(Block other) { return block == other; }

    public boolean is(TagKey<Block> tag) { return BuiltInRegistries.BLOCK.isTagged(tag, block); }

    public boolean isAir() { return block == net.minecraft.world.level.block.Blocks.AIR; }

    public FluidState getFluidState() { return block.getFluidState(this); }

    public int getLightEmission() { return block.properties.lightEmission.applyAsInt(this); }

    /** NeoForge's positional form: the same light here. */
    public int getLightEmission(BlockGetter level, BlockPos pos) { return getLightEmission(); }

    public float getDestroySpeed(BlockGetter level, BlockPos pos) { return block.properties.destroyTime; }

    public boolean hasBlockEntity() { return block instanceof net.minecraft.world.level.block.EntityBlock; }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return property.getPossibleValues().get(property.getPossibleValues().indexOf(value));
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        if (!property.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String nameOf(Property<T> property, Comparable<?> value) { return property.getName((T) value); }

    private static com.mojang.serialization.DataResult<BlockState> fromNames(Map.Entry<Block, Map<String, String>> saved) {
        BlockState state = saved.getKey().defaultBlockState();
        for (Map.Entry<String, String> entry : saved.getValue().entrySet()) {
            Property<?> property = state.values.keySet().stream().filter(p -> p.getName().equals(entry.getKey())).findFirst().orElse(null);
            if (property == null) return com.mojang.serialization.DataResult.error(() -> "Unknown property " + entry.getKey() + " of " + saved.getKey());
            BlockState next = with(state, property, entry.getValue());
            if (next == null) return com.mojang.serialization.DataResult.error(() -> "Bad value " + entry.getValue() + " for " + entry.getKey());
            state = next;
        }
        return com.mojang.serialization.DataResult.success(state);
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String valueName) {
        return property.getValue(valueName).map(v -> state.setValue(property, v)).orElse(null);
    }

    public boolean hasProperty(Property<?> property) { return values.containsKey(property); }

    /** Each property of the block with its value in this state. */
    public Map<Property<?>, Comparable<?>> getValues() { return values; }

    public InteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hitResult) {
        return block.useItemOn(stack, this, level, hitResult.getBlockPos(), player, hand, hitResult);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hitResult) {
        return block.useWithoutItem(this, level, hitResult.getBlockPos(), player, hitResult);
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return block.getShape(this, level, pos, CollisionContext.empty()); }

    /** What entities collide with. */
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return block.getCollisionShape(this, level, pos, CollisionContext.empty()); }

    /** Whether the block's shape covers the whole of that face (air has none). */
    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
        if (isAir()) return false;
        // Minecraft checks the face of the block's support shape itself, but this stub checks only
        // the bounding box of its outline shape, so a shape with gaps whose bounds span the face
        // counts as sturdy here.
        AABB b = getShape(level, pos).bounds();
        return switch (face) {
            case UP -> b.maxY >= 1 && b.minX <= 0 && b.maxX >= 1 && b.minZ <= 0 && b.maxZ >= 1;
            case DOWN -> b.minY <= 0 && b.minX <= 0 && b.maxX >= 1 && b.minZ <= 0 && b.maxZ >= 1;
            default -> b.minY <= 0 && b.maxY >= 1 && b.minX <= 0 && b.maxX >= 1 && b.minZ <= 0 && b.maxZ >= 1;
        };
    }

    /** Whether the block's shape is the whole block (air has none). */
    public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) {
        if (isAir()) return false;
        // Minecraft tests the collision shape, but this stub tests the bounds of the outline
        // shape, so a block built with noCollission and a full outline gives true here where
        // Minecraft gives false.
        AABB b = getShape(level, pos).bounds();
        return b.minX <= 0 && b.minY <= 0 && b.minZ <= 0 && b.maxX >= 1 && b.maxY >= 1 && b.maxZ >= 1;
    }

    public boolean canBeReplaced(BlockPlaceContext context) { return block.canBeReplaced(this, context); }

    /** Whether any block may replace this one (air-like states). */
    /** The block's random tick, as the level gives blocks that take them. */
    public void randomTick(net.minecraft.server.level.ServerLevel level, BlockPos pos, net.minecraft.util.RandomSource random) { block.randomTick(this, level, pos, random); }

    /** The block's scheduled tick, come due. */
    public void tick(net.minecraft.server.level.ServerLevel level, BlockPos pos, net.minecraft.util.RandomSource random) { block.tick(this, level, pos, random); }

    /** NeoForge: whether this soil holds the plant; DEFAULT leaves it to the plant's own rule (no soil here overrides). */
    public net.neoforged.neoforge.common.util.TriState canSustainPlant(BlockGetter level, BlockPos pos, Direction facing, BlockState plant) {
        return net.neoforged.neoforge.common.util.TriState.DEFAULT;
    }

    /** Whether the state holds a fluid. */
    public boolean liquid() { return !getFluidState().isEmpty(); }

    /**
     * Minecraft answers this from the replaceable flag in the block's properties, but this stub
     * asks the block's fluid overload with a null fluid, which the base answers true only for air.
     */
    public boolean canBeReplaced() { return block.canBeReplaced(this, (net.minecraft.world.level.material.Fluid) null); }

    /** How far the block's model is moved off its cell's corner; no block has an offset type here, so none is. */
    public net.minecraft.world.phys.Vec3 getOffset(BlockPos pos) { return new net.minecraft.world.phys.Vec3(0, 0, 0); }

    public boolean canSurvive(LevelReader level, BlockPos pos) { return block.canSurvive(this, level, pos); }

    /** The state to keep now that the neighbour in direction became neighborState. */
    public BlockState updateShape(LevelReader level, net.minecraft.world.level.ScheduledTickAccess ticks, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, net.minecraft.util.RandomSource random) {
        return block.updateShape(this, level, ticks, pos, direction, neighborPos, neighborState, random);
    }

    public void entityInside(Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier applier, boolean isPrecise) {
        block.entityInside(this, level, pos, entity, applier, isPrecise);
    }

    /**
     * Minecraft keeps one shared instance per state and compares states by identity, but this stub
     * builds a new object on each setValue and matches equal states only through this equals, so
     * == between them can be false.
     */
    @Override
    public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }

    @Override
    public int hashCode() { return Objects.hash(block, values); }

    @Override
    public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
}
