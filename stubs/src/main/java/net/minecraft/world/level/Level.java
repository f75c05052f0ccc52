// Stand-in for Minecraft's Level: a world of one dimension that stores block states (and block entities) by position (a set block updates its neighbours' shapes), saved as NBT with the world, and holds entities (added through EntityJoinLevelEvent; all but players saved with the world) and attachments; it counts game time and the day clock, ticks its block entities through their blocks' tickers and tells whether a position sees the sky. Sounds, block events, block updates and game events are only recorded; block capabilities come from its block entities.
package net.minecraft.world.level;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.clock.WorldClock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.capabilities.BlockCapability;

public abstract class Level extends AttachmentHolder implements LevelReader, ScheduledTickAccess {
    public static final Codec<ResourceKey<Level>> RESOURCE_KEY_CODEC = ResourceKey.codec(Registries.DIMENSION);
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));

    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final ResourceKey<Level> dimension;
    public final RandomSource random = RandomSource.create();
    /** What was played or signalled here (sounds, block events, game events), oldest first. */
    public final List<String> recorded = new ArrayList<>();
    protected long gameTime;
    protected long dayTime;

    private net.minecraft.world.level.dimension.DimensionType dimensionType = net.minecraft.world.level.dimension.DimensionType.OVERWORLD;

    protected Level(ResourceKey<Level> dimension) { this.dimension = dimension; }

    public abstract boolean isClientSide();

    public abstract RegistryAccess registryAccess();

    public DamageSources damageSources() { return new DamageSources(registryAccess()); }

    /** The server running this level; null on a client. */
    public MinecraftServer getServer() { return null; }

    public ResourceKey<Level> dimension() { return dimension; }

    /** The overworld's days follow the overworld clock; the stand-in's other dimensions have no clock. */
    public Holder<DimensionType> dimensionTypeRegistration() {
        return Holder.direct(new DimensionType(dimensionType.hasFixedTime(), dimension == OVERWORLD ? Optional.of(WorldClock.OVERWORLD) : Optional.empty()));
    }

    @Override
    public net.minecraft.world.level.dimension.DimensionType dimensionType() { return dimensionType; }

    public void setDimensionType(net.minecraft.world.level.dimension.DimensionType dimensionType) { this.dimensionType = dimensionType; }

    public RandomSource getRandom() { return random; }

    /** The stand-in's worlds are played on normal. */
    public net.minecraft.world.Difficulty getDifficulty() { return net.minecraft.world.Difficulty.NORMAL; }

    public long getGameTime() { return gameTime; }

    /** The time of day of the overworld clock (ticks since the world began, modulo nothing). */
    public long getOverworldClockTime() { return dayTime; }

    public void setDayTime(long dayTime) { this.dayTime = dayTime; }

    /** The server's weather (a client's level has none). */
    public boolean isRaining() { return getServer() != null && getServer().isRaining(); }

    public boolean isThundering() { return getServer() != null && getServer().isThundering(); }

    /** Adds the entity unless EntityJoinLevelEvent is cancelled. */
    public boolean addFreshEntity(Entity entity) { return addEntity(entity, false); }

    private boolean addEntity(Entity entity, boolean loadedFromDisk) {
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, loadedFromDisk)).isCanceled()) return false;
        return entities.add(entity);
    }

    /** Takes an entity that leaves for another level out of this one, without removing it. */
    public void removeTransferredEntity(Entity entity) { entities.remove(entity); }

    public List<Entity> getEntities() { return List.copyOf(entities); }

    /** The players in this level. */
    public List<? extends Player> players() { return entities.stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList(); }

    public Entity getEntity(int id) {
        for (Entity entity : entities) if (entity.getId() == id && !entity.isRemoved()) return entity;
        return null;
    }

    public Entity getEntity(UUID uuid) {
        for (Entity entity : entities) if (entity.getUUID().equals(uuid) && !entity.isRemoved()) return entity;
        return null;
    }

    /** The live entities of the type whose boxes meet box and that pass the filter. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> getEntities(EntityType<T> type, AABB box, Predicate<? super T> filter) {
        return (List<T>) getEntitiesOfClass(Entity.class, box, e -> e.getType() == type && filter.test((T) e));
    }

    /** The live entities but except whose boxes meet box and that pass the filter. */
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        return getEntitiesOfClass(Entity.class, box, e -> e != except && filter.test(e));
    }

    public Player getPlayerByUUID(UUID uuid) {
        return getEntity(uuid) instanceof Player player ? player : null;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    /** The live entities of the class whose boxes meet box and that pass the filter. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (!entity.isRemoved() && type.isInstance(entity) && entity.getBoundingBox().intersects(box) && filter.test(type.cast(entity))) found.add(type.cast(entity));
        }
        return found;
    }

    /** Every position counts as loaded; the stand-in level has no chunks. */
    public boolean isLoaded(BlockPos pos) { return true; }

    /** The overworld's top build row (the stand-in's levels share its height). */
    @Override
    public int getMaxY() { return 319; }

    /** The lowest block row (the overworld's; the stand-in's levels share its height). */
    public int getMinY() { return -64; }

    /** The height entities may be sent to within: the whole build height here. */
    public int getLogicalHeight() { return getMaxY() - getMinY() + 1; }

    /** Every position of the level is loaded here. */
    public boolean isAreaLoaded(BlockPos center, int range) { return true; }

    public boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }

    /** Tells the block at pos that a neighbour changed; blocks here do not react to it. */
    public void neighborChanged(BlockState state, BlockPos pos, Block neighborBlock, net.minecraft.world.level.redstone.Orientation orientation, boolean movedByPiston) {}

    /** A tick a block asked for, due at a game time. */
    protected record ScheduledTick(BlockPos pos, Block block, long due) {}

    protected final List<ScheduledTick> scheduledTicks = new ArrayList<>();

    /** The block at pos gets its tick after delay game ticks, if it is still there (ServerLevel runs them). */
    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) { scheduledTicks.add(new ScheduledTick(pos, block, getGameTime() + delay)); }

    /** The row above the column's topmost block that is not air; the bottom row when the column is empty. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = getMaxY(); y >= getMinY(); y--) if (!getBlockState(new BlockPos(x, y, z)).isAir()) return y + 1;
        return getMinY();
    }

    /** Whether only air lies above the position, up to the top row. */
    public boolean canSeeSky(BlockPos pos) {
        for (int y = pos.getY(); y <= getMaxY(); y++) if (!getBlockState(new BlockPos(pos.getX(), y, pos.getZ())).isAir()) return false;
        return true;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    /** Sets the state; a block entity of the old block goes (after its removal side effects) and the new block's (if any) is made. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) {
            removed.preRemoveSideEffects(pos, old);
            removed.setRemoved();
        }
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
            blockEntity.setLevel(this);
            blockEntities.put(pos, blockEntity);
            blockEntity.onLoad();
        }
        if ((flags & 16) == 0) updateNeighbourShapes(pos, state);
        return true;
    }

    /** Each block beside pos hears that it changed (updateShape); one whose state goes to air is destroyed with its drop. */
    private void updateNeighbourShapes(BlockPos pos, BlockState state) {
        for (net.minecraft.core.Direction direction : net.minecraft.core.Direction.values()) {
            BlockPos at = pos.relative(direction);
            BlockState neighbour = getBlockState(at);
            if (neighbour.isAir()) continue;
            BlockState updated = neighbour.updateShape(this, this, at, direction.getOpposite(), pos, state, random);
            if (updated.isAir()) destroyBlock(at, true);
            else if (updated != neighbour) setBlock(at, updated, 3);
        }
    }

    /** Turns the block at pos to air. */
    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }

    /** Ticks each block entity still in place through the ticker its block gives. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void tickBlockEntities() {
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            BlockPos pos = blockEntity.getBlockPos();
            if (blockEntities.get(pos) != blockEntity) continue;
            BlockState state = getBlockState(pos);
            if (!(state.getBlock() instanceof EntityBlock entityBlock)) continue;
            BlockEntityTicker ticker = entityBlock.getTicker(this, state, blockEntity.getType());
            if (ticker != null) ticker.tick(this, pos, state, blockEntity);
        }
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    /** Tells clients that the block at pos changed, with its block entity (recorded only). */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) { recorded.add("block update at " + pos); }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /** Puts the block entity in at its place (the one there leaves), then tells it it is loaded. */
    public void setBlockEntity(BlockEntity blockEntity) {
        BlockEntity old = blockEntities.put(blockEntity.getBlockPos(), blockEntity);
        if (old != null && old != blockEntity) old.setRemoved();
        blockEntity.setLevel(this);
        blockEntity.onLoad();
    }

    /** Every block entity in the level (as the host's renderer finds them in the loaded chunks). */
    public List<BlockEntity> getBlockEntities() { return List.copyOf(blockEntities.values()); }

    /** The blocks (id and property values) and their block entities' data, for the world save. */
    public CompoundTag saveBlocks() {
        ListTag list = new ListTag();
        blocks.forEach((pos, state) -> {
            CompoundTag entry = new CompoundTag();
            entry.put("pos", new IntArrayTag(new int[] {pos.getX(), pos.getY(), pos.getZ()}));
            entry.put("block", StringTag.valueOf(BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString()));
            CompoundTag properties = new CompoundTag();
            state.getValues().forEach((property, value) -> properties.put(property.toString(), StringTag.valueOf(String.valueOf(value))));
            entry.put("properties", properties);
            BlockEntity blockEntity = blockEntities.get(pos);
            if (blockEntity != null) {
                TagValueOutput output = TagValueOutput.createWithoutContext();
                blockEntity.saveWithoutMetadata(output);
                entry.put("block_entity", output.buildResult());
            }
            list.add(entry);
        });
        CompoundTag tag = new CompoundTag();
        tag.put("blocks", list);
        return tag;
    }

    /** Sets back what saveBlocks wrote; blocks that are no longer registered are dropped. */
    public void loadBlocks(CompoundTag tag) {
        for (Tag element : (ListTag) tag.get("blocks")) {
            CompoundTag entry = (CompoundTag) element;
            Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(((StringTag) entry.get("block")).value()));
            if (block == null) continue;
            BlockState state = block.defaultBlockState();
            CompoundTag properties = (CompoundTag) entry.get("properties");
            for (Property<?> property : state.getValues().keySet()) {
                if (properties.get(property.toString()) instanceof StringTag saved) state = withValue(state, property, saved.value());
            }
            int[] xyz = ((IntArrayTag) entry.get("pos")).getAsIntArray();
            BlockPos pos = new BlockPos(xyz[0], xyz[1], xyz[2]);
            setBlock(pos, state, 2 | 16);
            BlockEntity blockEntity = blockEntities.get(pos);
            if (blockEntity != null && entry.get("block_entity") instanceof CompoundTag data) blockEntity.loadWithComponents(TagValueInput.create(data));
        }
    }

    /** Each entity but the players, with its type under "id", its data and its attachments, for the world save. */
    public CompoundTag saveEntities() {
        ListTag list = new ListTag();
        for (Entity entity : entities) {
            if (entity.isRemoved() || entity instanceof Player) continue;
            TagValueOutput output = TagValueOutput.createWithoutContext();
            output.store("id", Identifier.CODEC, BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()));
            entity.saveWithoutId(output);
            CompoundTag entry = output.buildResult();
            entry.put("attachments", entity.saveAttachments());
            list.add(entry);
        }
        CompoundTag tag = new CompoundTag();
        tag.put("entities", list);
        return tag;
    }

    /** Brings back what saveEntities wrote (EntityJoinLevelEvent, loaded from disk); kinds no longer registered are dropped. */
    public void loadEntities(CompoundTag tag) {
        for (Tag element : (ListTag) tag.get("entities")) {
            CompoundTag entry = (CompoundTag) element;
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(entry.getStringOr("id", "")));
            Entity entity = type == null ? null : type.create(this, net.minecraft.world.entity.EntitySpawnReason.LOAD);
            if (entity == null) continue;
            entity.load(TagValueInput.create(entry));
            entity.loadAttachments((CompoundTag) entry.get("attachments"));
            addEntity(entity, true);
        }
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String value) {
        for (T possible : property.getPossibleValues()) if (String.valueOf(possible).equals(value)) return state.setValue(property, possible);
        return state;
    }

    /** Turns the block to air; with drop, what its loot table gives falls as an item entity at the block's centre. */
    /** NeoForge's block capability lookup: here the block entity at pos provides it when it is of the capability's type. */
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        BlockEntity blockEntity = getBlockEntity(pos);
        return capability.typeClass().isInstance(blockEntity) ? capability.typeClass().cast(blockEntity) : null;
    }

    /** The first block along the ray whose outline it enters, fluids passed through; a miss at the ray's end. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom(), to = context.getTo();
        int steps = (int) Math.ceil(from.distanceTo(to) / 0.01);
        for (int i = 0; i <= steps; i++) {
            Vec3 at = steps == 0 ? from : from.add(to.subtract(from).scale((double) i / steps));
            BlockPos pos = BlockPos.containing(at.x, at.y, at.z);
            BlockState state = getBlockState(pos);
            if (state.isAir() || !state.getFluidState().isEmpty()) continue;
            AABB shape = state.getShape(this, pos).bounds().move(pos.getX(), pos.getY(), pos.getZ());
            if (shape.contains(at)) {
                // The face met is the side of the shape the point lies nearest to.
                double[] gaps = {at.y - shape.minY, shape.maxY - at.y, at.z - shape.minZ, shape.maxZ - at.z, at.x - shape.minX, shape.maxX - at.x};
                int face = 0;
                for (int f = 1; f < 6; f++) if (gaps[f] < gaps[face]) face = f;
                return new BlockHitResult(at, net.minecraft.core.Direction.values()[face], pos, false);
            }
        }
        return BlockHitResult.miss(to);
    }

    /** What an explosion may do to blocks; the stand-in's explosions break none. */
    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT, TRIGGER }

    /**
     * An explosion of the radius at the point: each living entity within twice the radius, but the source, takes explosion
     * damage falling off with distance (vanilla's sum, nothing shields) and is pushed away from the centre.
     */
    public void explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        if (!(this instanceof net.minecraft.server.level.ServerLevel level)) return;
        Vec3 centre = new Vec3(x, y, z);
        double reach = radius * 2.0;
        Entity owner = source instanceof net.minecraft.world.entity.projectile.Projectile projectile ? projectile.getOwner() : source;
        for (net.minecraft.world.entity.LivingEntity target : getEntitiesOfClass(net.minecraft.world.entity.LivingEntity.class, new AABB(x, y, z, x, y, z).inflate(reach), e -> e != source)) {
            double distance = target.position().distanceTo(centre);
            if (distance > reach) continue;
            double impact = 1.0 - distance / reach;
            target.hurtServer(level, damageSources().explosion(source, owner), (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            target.setDeltaMovement(target.getDeltaMovement().add(target.position().subtract(centre).normalize().scale(impact)));
        }
    }

    /** Turns the block to air; with drop, its item form falls as an item entity at the block's centre. */
    public boolean destroyBlock(BlockPos pos, boolean drop) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        ItemStack item = Block.getDrop(state);
        if (drop && !item.isEmpty()) addFreshEntity(new ItemEntity(this, pos.getX() + 0.5, pos.getY() + 0.25, pos.getZ() + 0.5, item));
        return true;
    }

    /** As destroyBlock, by an entity (which the stand-in does not credit). */
    public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker) { return destroyBlock(pos, drop); }

    public void playSound(Entity source, BlockPos pos, SoundEvent sound, SoundSource category, float volume, float pitch) {
        recorded.add("sound " + sound.location() + " at " + pos);
    }

    public void playSound(Player source, double x, double y, double z, SoundEvent sound, SoundSource category) {
        recorded.add("sound " + sound.location() + " at " + BlockPos.containing(x, y, z));
    }

    public void playSound(Player source, Entity entity, SoundEvent sound, SoundSource category, float volume, float pitch) {
        recorded.add("sound " + sound.location() + " at " + entity.blockPosition());
    }

    /** A particle shown on this side only (a client's own effects). */
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        recorded.add("particle " + particle.getType() + " at " + x + "," + y + "," + z);
    }

    /** A particle shown however far the camera is; recorded as any other. */
    public void addAlwaysVisibleParticle(ParticleOptions particle, boolean ignoreRange, double x, double y, double z, double dx, double dy, double dz) {
        addParticle(particle, x, y, z, dx, dy, dz);
    }

    public void blockEvent(BlockPos pos, Block block, int type, int data) {
        recorded.add("block event " + type + "," + data + " at " + pos);
    }

    public void gameEvent(Holder<GameEvent> event, net.minecraft.world.phys.Vec3 pos, GameEvent.Context context) {
        recorded.add("game event " + event.value().name() + " at " + pos);
    }

    public void gameEvent(Entity source, Holder<GameEvent> event, BlockPos pos) {
        recorded.add("game event " + event.value().name() + " at " + pos);
    }
}
