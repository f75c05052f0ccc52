// Stand-in for Minecraft's LivingEntity: an entity with attributes, health, items in its hands and armour slots (a change posts LivingEquipmentChangeEvent on the server; saved with it), the last mob that hurt it, and a brain, carries effects (added through MobEffectEvent.Applicable, counted down each tick); it takes damage on the server (hurtServer -> LivingIncomingDamageEvent, actuallyHurt, then LivingDamageEvent.Post; dying posts LivingDeathEvent, drops its loot and removes it), takes fall damage through LivingFallEvent, uses items over their use duration (finishing posts LivingEntityUseItemEvent.Finish) and ticks aiStep, which on the server moves it by its velocity unless its AI moved it.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

public abstract class LivingEntity extends Entity {
    /** The items in its hands and armour slots (public here: the host's copy is reached through its players' renderers). */
    public final EntityEquipment equipment = new EntityEquipment();
    protected int noActionTime;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private final AttributeSupplier attributes;
    private final Map<Holder<Attribute>, AttributeInstance> attributeInstances = new HashMap<>();
    private float health;
    private DamageSource lastDamageSource;
    public boolean swinging;
    /** The hand of the last swing. */
    public InteractionHand swingingArm = InteractionHand.MAIN_HAND;
    /** How far the arm swing has gone, 0 to 1 (kept as set; swings are not timed here). */
    public float attackAnim;
    /** Ticks left of the hurt flash; 10 after each hit. */
    public int hurtTime;
    /** The head's yaw, in degrees. */
    public float yHeadRot;
    /** The body's yaw, in degrees, and the body's and head's yaw at the start of this tick. */
    public float yBodyRot, yBodyRotO, yHeadRotO;
    /** The walk cycle's speed and position. */
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    private Brain<?> brain;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
    private ItemStack useItem = ItemStack.EMPTY;
    /** The hand of the item last used (the main hand until one is, as in Minecraft). */
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type);
        this.health = getMaxHealth();
        this.brain = makeBrain(Brain.Packed.EMPTY);
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED);
    }

    /** The brain this entity thinks with; entities without AI get one with no sensors or behaviours. */
    protected Brain<?> makeBrain(Brain.Packed packed) { return Brain.<LivingEntity>provider(java.util.List.of(), java.util.List::of).makeBrain(this, packed); }

    public Brain<?> getBrain() { return brain; }

    /** The attribute's value, with the modifiers its instance holds. */
    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = attributeInstances.get(attribute);
        return instance != null ? instance.getValue() : attributes.getValue(attribute);
    }

    /** The entity's instance of the attribute, or null when its type does not have it. */
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        if (!attributes.hasAttribute(attribute)) return null;
        return attributeInstances.computeIfAbsent(attribute, a -> new AttributeInstance(attributes.getValue(a)));
    }

    /** The size the entity is drawn and boxed at; the stand-in has no scale attribute or babies, so always full size. */
    public float getScale() { return 1f; }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = Math.max(0f, Math.min(health, getMaxHealth())); }

    public void heal(float amount) {
        if (health > 0) setHealth(health + amount);
    }

    @Override
    public boolean isAlive() { return super.isAlive() && health > 0; }

    public boolean isDeadOrDying() { return health <= 0; }

    public DamageSource getLastDamageSource() { return lastDamageSource; }

    @Override
    protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {}

    /** Damage on the server: dead entities take none; otherwise actuallyHurt, LivingDamageEvent.Post, and dying when health runs out. */
    /** Pushes the entity against the direction (x, z) at strength, halving its old velocity; on the ground it is also lifted. */
    public void knockback(double strength, double x, double z) {
        if (strength <= 0) return;
        hurtMarked = true;
        Vec3 old = getDeltaMovement();
        Vec3 push = new Vec3(x, 0, z).normalize().scale(strength);
        setDeltaMovement(old.x / 2 - push.x, onGround() ? Math.min(0.4, old.y / 2 + strength) : old.y, old.z / 2 - push.z);
    }

    /** Damage on the server: dead entities take none; LivingIncomingDamageEvent may cancel it or change the amount; then actuallyHurt, and dying when health runs out. */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (!isAlive() || isInvulnerableTo(level, source)) return false;
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled()) return false;
        amount = incoming.getAmount();
        lastDamageSource = source;
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = tickCount;
        }
        float damage = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount)).getNewDamage();
        actuallyHurt(level, source, damage);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, amount, damage));
        hurtTime = 10;
        if (health <= 0) {
            level.playSound(null, this, getDeathSound(), SoundSource.HOSTILE, 1f, 1f);
            die(source);
        } else {
            level.playSound(null, this, getHurtSound(source), SoundSource.HOSTILE, 1f, 1f);
        }
        return true;
    }

    /**
     * Moves the entity to (x, y, z), dropped onto the first block below that point; false (and it
     * stays) when there is no block below within the level or its box would be in a block or fluid there.
     */
    public boolean randomTeleport(double x, double y, double z, boolean broadcast) {
        Level level = level();
        BlockPos pos = BlockPos.containing(x, y, z);
        while (pos.getY() > level.getMinY() && level.getBlockState(pos.below()).isAir()) pos = pos.below();
        if (pos.getY() <= level.getMinY() || !level.getBlockState(pos).isAir() || !level.getBlockState(pos.above()).isAir()) return false;
        teleportTo(x, pos.getY(), z);
        return true;
    }

    /** Kills the entity at once, with damage no health can take. */
    public void kill(ServerLevel level) { hurtServer(level, level.damageSources().genericKill(), Float.MAX_VALUE); }

    protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.GENERIC_HURT; }

    protected SoundEvent getDeathSound() { return SoundEvents.GENERIC_DEATH; }

    protected void actuallyHurt(ServerLevel level, DamageSource source, float amount) { setHealth(health - amount); }

    /** Fall damage: LivingFallEvent may cancel it or change the distance and multiplier; past 3 blocks each block hurts by the multiplier. */
    public boolean causeFallDamage(double fallDistance, float damageMultiplier, DamageSource source) {
        LivingFallEvent event = NeoForge.EVENT_BUS.post(new LivingFallEvent(this, fallDistance, damageMultiplier));
        if (event.isCanceled()) return false;
        int damage = (int) Math.ceil((event.getDistance() - 3.0) * event.getDamageMultiplier());
        if (damage <= 0 || !(level() instanceof ServerLevel serverLevel)) return false;
        hurtServer(serverLevel, source, damage);
        return true;
    }

    /** Unless LivingDeathEvent is cancelled, drops the death loot and removes the entity (the death animation is not modelled). */
    public void die(DamageSource source) {
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        if (level() instanceof ServerLevel serverLevel) dropAllDeathLoot(serverLevel, source);
        discard();
    }

    /** Stand-in entities have no loot tables, so the base drops nothing. */
    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {}

    public boolean addEffect(MobEffectInstance effect) { return addEffect(effect, null); }

    /** Adds the effect (source: the entity that gave it, or null) unless MobEffectEvent.Applicable refuses it; it replaces one of the same kind. */
    public boolean addEffect(MobEffectInstance effect, Entity source) {
        if (!NeoForge.EVENT_BUS.post(new MobEffectEvent.Applicable(this, effect)).getApplicationResult(true)) return false;
        activeEffects.put(effect.getEffect().value(), effect);
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }

    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }

    public boolean removeEffect(Holder<MobEffect> effect) { return activeEffects.remove(effect.value()) != null; }

    /** Counts each effect down by one tick and drops those that ran out. */
    protected void tickEffects() {
        activeEffects.replaceAll((k, e) -> new MobEffectInstance(e.getEffect(), e.getDuration() - 1, e.getAmplifier(), e.isAmbient(), e.isVisible(), e.showIcon()));
        activeEffects.values().removeIf(e -> e.getDuration() <= 0);
    }

    public ItemStack getItemInHand(InteractionHand hand) { return equipment.get(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.get(slot);
    }

    private static final com.mojang.serialization.Codec<Map<String, ItemStack>> EQUIPMENT_CODEC = com.mojang.serialization.Codec.unboundedMap(com.mojang.serialization.Codec.STRING, ItemStack.CODEC);

    /** Saves what it wears and holds (the slots that hold something). */
    @Override
    protected void addAdditionalSaveData(net.minecraft.world.level.storage.ValueOutput output) {
        Map<String, ItemStack> worn = new HashMap<>();
        for (EquipmentSlot slot : EquipmentSlot.values()) if (!getItemBySlot(slot).isEmpty()) worn.put(slot.name(), getItemBySlot(slot));
        if (!worn.isEmpty()) output.store("equipment", EQUIPMENT_CODEC, worn);
    }

    @Override
    protected void readAdditionalSaveData(net.minecraft.world.level.storage.ValueInput input) {
        input.read("equipment", EQUIPMENT_CODEC).ifPresent(worn -> worn.forEach((slot, stack) -> equipment.set(EquipmentSlot.valueOf(slot), stack)));
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        ItemStack from = getItemBySlot(slot);
        equipment.set(slot, stack);
        if (!level().isClientSide() && (from.getCount() != stack.getCount() || !ItemStack.isSameItemSameComponents(from, stack))) {
            NeoForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, from, stack));
        }
    }

    /** Starts using the item in hand; it is finished once its use duration has counted down. */
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || !useItem.isEmpty()) return;
        useItem = stack;
        usedHand = hand;
        useItemRemaining = stack.getItem().getUseDuration(stack, this);
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }

    public ItemStack getUseItem() { return useItem; }

    public InteractionHand getUsedItemHand() { return usedHand; }

    /** Ticks the item in use has been used for. */
    public int getTicksUsingItem() { return isUsingItem() ? useItem.getItem().getUseDuration(useItem, this) - useItemRemaining : 0; }

    /** Stops using the item without letting it go (no release). */
    public void stopUsingItem() { useItem = ItemStack.EMPTY; }

    /** The user lets go of the item in use (a bow shoots): Item.releaseUsing with the ticks left, then it stops. */
    public void releaseUsingItem() {
        if (!useItem.isEmpty()) useItem.getItem().releaseUsing(useItem, level(), this, useItemRemaining);
        stopUsingItem();
    }

    /** The item finishes; the stack it leaves, as LivingEntityUseItemEvent.Finish has it, goes into the hand. */
    protected void completeUsingItem() {
        ItemStack used = useItem, before = used.copy();
        useItem = ItemStack.EMPTY;
        ItemStack result = used.getItem().finishUsingItem(used, level(), this);
        result = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, before, result)).getResultStack();
        if (result != used) setItemInHand(usedHand, result);
    }

    public boolean isHolding(Item item) { return getMainHandItem().is(item) || getOffhandItem().is(item); }

    /** The ammunition this entity would shoot from weapon; the base has none. */
    public ItemStack getProjectile(ItemStack weapon) { return ItemStack.EMPTY; }

    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }

    /** The tickCount at which getLastHurtByMob last hurt this entity. */
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }

    /** Starts the arm swing (only shown on clients; recorded here). */
    public void swing(InteractionHand hand) {
        swinging = true;
        swingingArm = hand;
    }

    /** Plays the pickup animation of count items of itemEntity (shown on clients only). */
    public void take(Entity itemEntity, int count) {}

    @Override
    public void tick() {
        super.tick();
        yBodyRotO = yBodyRot;
        yHeadRotO = yHeadRot;
        if (hurtTime > 0) hurtTime--;
        if (!useItem.isEmpty() && --useItemRemaining == 0 && !level().isClientSide()) completeUsingItem();
        if (!level().isClientSide()) tickEffects();
        if (isAlive()) aiStep();
    }

    /** On the server: its AI, then, unless that moved it already or it rides something, it moves by its velocity (travel). */
    public void aiStep() {
        if (!(level() instanceof ServerLevel serverLevel)) return;
        Vec3 from = position();
        serverAiStep(serverLevel);
        if (position().distanceToSqr(from) == 0 && !isPassenger()) travel();
    }

    /** Moves it by its velocity: gravity 0.08 a tick, drag 0.91 in the air and 0.6 x 0.91 along the ground. */
    protected void travel() { moveByMotion(0.08, 0.91, 0.6 * 0.91); }

    protected void serverAiStep(ServerLevel level) {}
}
