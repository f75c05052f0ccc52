// Stand-in for Minecraft's Mob: a living entity with navigation, move and look controls, a target and AI (goals or a brain); each server tick it runs its target and goal selectors, moves along its navigation or strafes, runs customServerAiStep, turns to its look target and picks up touching loot it wants.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.PathType;
import java.util.EnumMap;
import java.util.Map;

public abstract class Mob extends LivingEntity {
    protected final PathNavigation navigation;
    protected final LookControl lookControl;
    protected MoveControl moveControl;
    private final Sensing sensing = new Sensing(this);
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    private final Map<PathType, Float> pathfindingMalus = new EnumMap<>(PathType.class);
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity target;
    private boolean persistenceRequired, canPickUpLoot;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = createNavigation(level);
        this.lookControl = new LookControl(this);
        this.moveControl = new MoveControl(this);
        if (level != null && !level.isClientSide()) registerGoals();
    }

    protected PathNavigation createNavigation(Level level) { return new PathNavigation(this, level); }

    /** Fills the goal and target selectors; mobs that think with a brain add none. */
    protected void registerGoals() {}

    public LivingEntity getTarget() { return target; }

    public void setTarget(LivingEntity target) { this.target = target; }

    public float getPathfindingMalus(PathType type) { return pathfindingMalus.getOrDefault(type, 0f); }

    public void setPathfindingMalus(PathType type, float malus) { pathfindingMalus.put(type, malus); }

    /** The chance (0-1) that the item in slot drops when the mob dies; the stand-in keeps it but drops no equipment. */
    public void setDropChance(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }

    /** The spawn rule every mob shares: it stands on a block that is not air. */
    public static boolean checkMobSpawnRules(EntityType<? extends Mob> type, ServerLevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        return !level.getBlockState(pos.below()).isAir();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0);
    }

    public PathNavigation getNavigation() { return navigation; }

    public LookControl getLookControl() { return lookControl; }

    public Sensing getSensing() { return sensing; }

    public MoveControl getMoveControl() { return moveControl; }

    /** Whether the mob may go once no player is near (the stand-in despawns nothing, so it is not asked). */
    public boolean removeWhenFarAway(double distanceToClosestPlayer) { return true; }

    public void setPersistenceRequired() { persistenceRequired = true; }

    public boolean isPersistenceRequired() { return persistenceRequired; }

    /** Gives the mob the gear it spawns with; the base gives none. */
    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {}

    /** The stand-in has no leads, so no mob is ever leashed. */
    public boolean isLeashed() { return false; }

    public boolean canPickUpLoot() { return canPickUpLoot; }

    public void setCanPickUpLoot(boolean canPickUpLoot) { this.canPickUpLoot = canPickUpLoot; }

    public boolean wantsToPickUp(ServerLevel level, ItemStack stack) { return false; }

    /** The base mob equips nothing it touches; subclasses that collect loot override this. */
    protected void pickUpItem(ServerLevel level, ItemEntity entity) {}

    protected void onItemPickup(ItemEntity entity) {}

    private boolean spawnCancelled;

    /** Set when FinalizeSpawnEvent cancelled this mob's spawn: it is not added to the level. */
    public boolean isSpawnCancelled() { return spawnCancelled; }

    public void setSpawnCancelled(boolean cancelled) { this.spawnCancelled = cancelled; }

    /** Called once when the mob is spawned into the world; the base keeps the group data as is. */
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason spawnReason, SpawnGroupData spawnGroupData) {
        return spawnGroupData;
    }

    @Override
    public final InteractionResult interact(Player player, InteractionHand hand) { return mobInteract(player, hand); }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    /** Hits target with this mob's attack damage. */
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        return target.hurtServer(level, level.damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    /** Melee reach: the target's box comes within one block of this mob's box. */
    public boolean isWithinMeleeAttackRange(LivingEntity target) {
        return getBoundingBox().inflate(1.0).intersects(target.getBoundingBox());
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (level() instanceof ServerLevel serverLevel && canPickUpLoot() && isAlive()) {
            for (ItemEntity item : serverLevel.getEntitiesOfClass(ItemEntity.class, getBoundingBox().inflate(1.0, 0.0, 1.0))) {
                if (!item.isRemoved() && !item.getItem().isEmpty() && !item.hasPickUpDelay() && wantsToPickUp(serverLevel, item.getItem())) {
                    pickUpItem(serverLevel, item);
                }
            }
        }
    }

    @Override
    protected void serverAiStep(ServerLevel level) {
        targetSelector.tick();
        goalSelector.tick();
        navigation.tick();
        moveControl.tick();
        customServerAiStep(level);
        lookControl.tick();
    }

    protected void customServerAiStep(ServerLevel level) {}
}
