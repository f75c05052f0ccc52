// Stand-in for Minecraft's Entity: something of a type that lives in a level at a position, with synched data, a box from its type's size, a look direction, save data and attachments (synced ones set on the server go to the clients' copies); it feels the blocks its box is in, may be teleported to another level, and rides or carries other entities (EntityMountEvent first; a passenger is placed on its vehicle, at the vehicle's height). Its velocity and on-ground flag are held as given (item entities, living entities and projectiles move by them); its UUID, position and subclass data are saved.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityMountEvent;

public abstract class Entity extends AttachmentHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private UUID uuid = UUID.randomUUID();
    private Level level;
    private double x, y, z;
    private float xRot, yRot;
    /** The pitch and yaw at the start of this tick. */
    public float xRotO, yRotO;
    private boolean removed, shiftKeyDown, onGround;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    /** Set when the entity does not fall. */
    protected boolean noGravity;
    /** Set when the velocity changed and must go to the clients. */
    public boolean hurtMarked;
    /** The factor a block that holds the entity (cobweb, mirror) puts on its motion; null when free. */
    public Vec3 stuckSpeedMultiplier;
    /** Ticks this entity has lived. */
    public int tickCount;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    public EntityType<?> getType() { return type; }

    /** Nothing names an entity here, so none has a custom name. */
    public boolean hasCustomName() { return false; }

    /** Its type's name (a player has its own). */
    public net.minecraft.network.chat.Component getName() { return type.getDescription(); }

    public SynchedEntityData getEntityData() { return entityData; }

    public boolean is(TagKey<EntityType<?>> tag) { return type.is(tag); }

    public Level level() { return level; }

    public DamageSources damageSources() { return level.damageSources(); }

    public UUID getUUID() { return uuid; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    /** The entity's network id, the same on the server and on its client copies. */
    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    /** Puts it in another level (the caller moves it between the levels' entities). */
    protected void setLevel(Level level) { this.level = level; }

    /** On the server, the copies of this entity that clients hold get the synced type's value (NeoForge's attachment sync). */
    @Override
    public void syncData(net.neoforged.neoforge.attachment.AttachmentType<?> type) {
        if (!(level instanceof ServerLevel server)) return;
        for (ServerPlayer player : server.getServer().getPlayers()) {
            Entity copy = player.connection.client().level.getEntity(id);
            if (copy != null) syncTo(copy, type);
        }
    }

    public RandomSource getRandom() { return random; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Moves it without its bounding box (kept apart from the position only by the host). */
    public void setPosRaw(double x, double y, double z) { setPos(x, y, z); }

    public void snapTo(double x, double y, double z) { setPos(x, y, z); }

    public void snapTo(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    /** Moves the entity to a position in level (relative fields add to the current ones), taking it out of its old level. */
    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<Relative> relatives, float yRot, float xRot, boolean setCamera) {
        if (relatives.contains(Relative.X)) x += this.x;
        if (relatives.contains(Relative.Y)) y += this.y;
        if (relatives.contains(Relative.Z)) z += this.z;
        if (relatives.contains(Relative.Y_ROT)) yRot += this.yRot;
        if (relatives.contains(Relative.X_ROT)) xRot += this.xRot;
        if (level != this.level) {
            this.level.removeTransferredEntity(this);
            this.level = level;
            level.addFreshEntity(this);
        }
        snapTo(x, y, z, yRot, xRot);
        return true;
    }

    /** Moves the entity within its level. */
    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }

    /** A block holding the entity slows its motion by the factor until the next tick. */
    public void makeStuckInBlock(BlockState state, Vec3 speedMultiplier) { stuckSpeedMultiplier = speedMultiplier; }

    /** Each block cell the entity's box is in acts on it (BlockState.entityInside), as after a move. */
    public void applyEffectsFromBlocks() {
        stuckSpeedMultiplier = null;
        AABB box = getBoundingBox().inflate(-1.0E-5);
        Level at = level;
        BlockPos from = BlockPos.containing(box.minX, box.minY, box.minZ), to = BlockPos.containing(box.maxX, box.maxY, box.maxZ);
        for (int bx = from.getX(); bx <= to.getX(); bx++) for (int by = from.getY(); by <= to.getY(); by++) for (int bz = from.getZ(); bz <= to.getZ(); bz++) {
            if (isRemoved() || level != at) return;
            BlockPos pos = new BlockPos(bx, by, bz);
            BlockState state = at.getBlockState(pos);
            if (!state.isAir()) state.entityInside(at, pos, this, InsideBlockEffectApplier.NOOP, true);
        }
    }

    /** Whether the entity's box reaches into an unloaded chunk; every chunk of a stand-in level is loaded. */
    public boolean touchingUnloadedChunk() { return false; }

    /** The despawn check; the stand-in despawns nothing, so the base does nothing and the level does not call it. */
    public void checkDespawn() {}

    public Vec3 position() { return new Vec3(x, y, z); }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public int getBlockX() { return blockPosition().getX(); }

    public int getBlockZ() { return blockPosition().getZ(); }

    /** The block the entity stands on, just under its feet. */
    public BlockPos getOnPos() { return BlockPos.containing(x, y - 0.2, z); }

    /** Whether gravity is off for it. */
    public boolean isNoGravity() { return noGravity; }

    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }

    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }

    /**
     * Moves it by its velocity: gravity pulls it down (unless it has none or is in water) and a fall stops on the top of the
     * collision shape of a block on its way down; then drag: 0.98 up and down, along the ground groundDrag, else airDrag.
     */
    protected void moveByMotion(double gravity, double airDrag, double groundDrag) {
        Vec3 v = deltaMovement;
        if (!isNoGravity() && !isInWater()) v = v.add(0, -gravity, 0);
        double toX = x + v.x, toY = y + v.y, toZ = z + v.z;
        boolean landed = false;
        if (v.y < 0) {
            for (int by = (int) Math.floor(y); by >= (int) Math.floor(toY) && !landed; by--) {
                BlockPos pos = BlockPos.containing(toX, by, toZ);
                BlockState state = level.getBlockState(pos);
                if (state.isAir() || !state.getFluidState().isEmpty()) continue;
                double top = by + state.getCollisionShape(level, pos).bounds().maxY;
                if (top > by && top <= y + 1.0E-7 && top >= toY) {
                    toY = top;
                    landed = true;
                }
            }
        }
        setOnGround(landed);
        setPos(toX, toY, toZ);
        double drag = landed ? groundDrag : airDrag;
        setDeltaMovement(v.x * drag, landed ? 0 : v.y * 0.98, v.z * drag);
    }

    /** Moves it by the vector, up or down first, then along x and z; each part that would take its box into a block's collision shape is left out. */
    public void move(MoverType type, Vec3 movement) {
        double dy = collides(getBoundingBox().move(0, movement.y, 0)) ? 0 : movement.y;
        double dx = collides(getBoundingBox().move(movement.x, dy, 0)) ? 0 : movement.x;
        double dz = collides(getBoundingBox().move(dx, dy, movement.z)) ? 0 : movement.z;
        setPos(x + dx, y + dy, z + dz);
    }

    private boolean collides(AABB box) {
        for (int bx = (int) Math.floor(box.minX); bx < box.maxX; bx++) for (int by = (int) Math.floor(box.minY); by < box.maxY; by++) for (int bz = (int) Math.floor(box.minZ); bz < box.maxZ; bz++) {
            BlockPos pos = new BlockPos(bx, by, bz);
            BlockState state = level.getBlockState(pos);
            if (!state.isAir() && state.getCollisionShape(level, pos).move(bx, by, bz).bounds().intersects(box)) return true;
        }
        return false;
    }

    /** Adds to the velocity. */
    public void push(double x, double y, double z) { setDeltaMovement(deltaMovement.add(x, y, z)); }

    public boolean onGround() { return onGround; }

    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    /** A random x within the entity's width times scale. */
    public double getRandomX(double scale) { return x + getBbWidth() * (2 * random.nextDouble() - 1) * scale; }

    public double getRandomY() { return y + getBbHeight() * random.nextDouble(); }

    public double getRandomZ(double scale) { return z + getBbWidth() * (2 * random.nextDouble() - 1) * scale; }

    public float getBbWidth() { return type.getWidth(); }

    public float getBbHeight() { return type.getHeight(); }

    /** A player starts seeing the entity (comes into tracking range); the stand-in tracks nothing, so it is not called. */
    public void startSeenByPlayer(ServerPlayer player) {}

    public void stopSeenByPlayer(ServerPlayer player) {}

    public double getEyeY() { return y + type.getHeight() * 0.85; }

    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }

    /** Positions are not interpolated here, so every partial tick gives the eyes' position now. */
    public Vec3 getEyePosition(float partialTick) { return getEyePosition(); }

    /**
     * Casts a ray from the eyes along the look for the distance, in small steps: the first block space
     * that is not air is hit; otherwise a miss in the space the ray ends in. Entities do not stop it.
     */
    public HitResult pick(double distance, float partialTick, boolean hitFluids) {
        Vec3 eye = getEyePosition(), look = getLookAngle();
        for (double d = 0; d <= distance; d += 0.05) {
            BlockPos pos = BlockPos.containing(eye.x + look.x * d, eye.y + look.y * d, eye.z + look.z * d);
            if (!level().getBlockState(pos).isAir()) return new BlockHitResult(pos);
        }
        return BlockHitResult.miss(eye.add(look.scale(distance)));
    }

    /** Every entity can be met by a ray here, by its box grown by this radius. */
    public boolean isPickable() { return true; }

    public float getPickRadius() { return 0f; }

    public AABB getBoundingBox() {
        double w = type.getWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
    }

    public double distanceToSqr(Entity other) { return position().distanceToSqr(other.position()); }

    public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }

    public double distanceToSqr(Vec3 pos) { return position().distanceToSqr(pos); }

    public double distanceToSqr(double x, double y, double z) { return distanceToSqr(new Vec3(x, y, z)); }

    public float getXRot() { return xRot; }

    public float getYRot() { return yRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    /** The look, whatever the partial tick (rotations are not interpolated here). */
    public Vec3 getViewVector(float partialTick) { return getLookAngle(); }

    /** The unit vector the entity faces, from its rotations in degrees. */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** The entity it rides, or null. */
    public Entity getVehicle() { return vehicle; }

    /** Mounts the vehicle, leaving any other, unless EntityMountEvent is cancelled. */
    public boolean startRiding(Entity vehicle) {
        if (NeoForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, level, true)).isCanceled()) return false;
        if (this.vehicle != null) this.vehicle.passengers.remove(this);
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    /** Gets off the vehicle, unless EntityMountEvent is cancelled. */
    public void stopRiding() {
        if (vehicle == null || NeoForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, level, false)).isCanceled()) return;
        vehicle.passengers.remove(this);
        vehicle = null;
    }

    public boolean isPassenger() { return vehicle != null; }

    /** The entities riding it. */
    public List<Entity> getPassengers() { return passengers; }

    /** Seats the passenger on it: at its position, raised by its height. */
    public void positionRider(Entity passenger) { passenger.setPos(x, y + getBbHeight(), z); }

    /** Whether something rides it. */
    public boolean isVehicle() { return !passengers.isEmpty(); }

    /** How far it has fallen since it last stood on something (the stand-in's falls do not count it). */
    public double fallDistance;

    public void resetFallDistance() { fallDistance = 0; }

    /** The passenger that drives it; none by default. */
    public LivingEntity getControllingPassenger() { return null; }

    /** The first entity riding this one, or null. */
    public Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    /** In water when the block at its feet holds fluid. */
    public boolean isInWater() { return !level.getBlockState(blockPosition()).getFluidState().isEmpty(); }

    /** Its eyes are in water. */
    public boolean isUnderWater() { return !level.getBlockState(BlockPos.containing(x, getEyeY(), z)).getFluidState().isEmpty(); }

    public boolean isAlive() { return !removed; }

    /** Plays a sound at the entity to those around (recorded by the level). */
    public void playSound(SoundEvent sound, float volume, float pitch) { level.playSound(null, this, sound, SoundSource.NEUTRAL, volume, pitch); }

    public boolean isRemoved() { return removed; }

    /** Removes the entity; its level drops it on its next tick. */
    public void discard() { removed = true; }

    /** A player uses this entity with a hand. */
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public abstract boolean hurtServer(ServerLevel level, DamageSource source, float amount);

    /** Whether the damage cannot hurt the entity; a removed entity takes none. */
    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) { return isRemoved(); }

    public void tick() {
        tickCount++;
        xRotO = xRot;
        yRotO = yRot;
    }

    /** Writes the UUID and position, then the subclass's data. */
    public void saveWithoutId(ValueOutput output) {
        output.store("UUID", net.minecraft.core.UUIDUtil.CODEC, uuid);
        output.putDouble("X", x);
        output.putDouble("Y", y);
        output.putDouble("Z", z);
        addAdditionalSaveData(output);
    }

    /** Reads what saveWithoutId wrote. */
    public void load(ValueInput input) {
        input.read("UUID", net.minecraft.core.UUIDUtil.CODEC).ifPresent(this::setUUID);
        setPos(input.getDoubleOr("X", 0), input.getDoubleOr("Y", 0), input.getDoubleOr("Z", 0));
        readAdditionalSaveData(input);
    }

    protected abstract void addAdditionalSaveData(ValueOutput output);

    protected abstract void readAdditionalSaveData(ValueInput input);
}
