// Stand-in for Minecraft's Player: a named living entity with a profile, a game mode, an inventory, a food level and an open menu; it attacks entities (AttackEntityEvent first) and uses them (PlayerInteractEvent.EntityInteract first), drops items through ItemTossEvent; it carries saved entities on its shoulders (synched data, saved with it; shaken off when hurt, in water or asleep), sleeps and wakes (PlayerWakeUpEvent), and each tick posts PlayerTickEvent.Pre and Post; the server does not move it by its velocity (its client would); its inventory is saved with it.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import com.mojang.authlib.GameProfile;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final FoodData foodData = new FoodData();
    /** The menu open on top of the inventory, or null. */
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    /** The game mode; survival until set. */
    public GameType gameType = GameType.SURVIVAL;

    public String getScoreboardName() { return name; }

    public Component getName() { return Component.literal(name); }

    public GameProfile getGameProfile() { return new GameProfile(getUUID(), name); }

    /** Whether the player shows the part; players here hide none (their client options are not sent). */
    public boolean isModelPartShown(PlayerModelPart part) { return true; }

    public boolean isCreative() { return gameType == GameType.CREATIVE; }

    public boolean isSpectator() { return gameType == GameType.SPECTATOR; }

    public Inventory getInventory() { return inventory; }

    /** Puts the stack into the inventory; false when not all of it fits. */
    public boolean addItem(ItemStack stack) { return getInventory().add(stack); }

    private static final EntityDataAccessor<CompoundTag> DATA_SHOULDER_LEFT = SynchedEntityData.defineId(Player.class, EntityDataSerializers.COMPOUND_TAG);
    private static final EntityDataAccessor<CompoundTag> DATA_SHOULDER_RIGHT = SynchedEntityData.defineId(Player.class, EntityDataSerializers.COMPOUND_TAG);

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_SHOULDER_LEFT, new CompoundTag()).define(DATA_SHOULDER_RIGHT, new CompoundTag());
    }

    /** The saved entity sitting on the left shoulder (id and data), or an empty tag. */
    public CompoundTag getShoulderEntityLeft() { return entityData.get(DATA_SHOULDER_LEFT); }

    public CompoundTag getShoulderEntityRight() { return entityData.get(DATA_SHOULDER_RIGHT); }

    /** Seats the saved entity on the free shoulder, left first; false when both are taken. */
    public boolean setEntityOnShoulder(CompoundTag entity) {
        if (getShoulderEntityLeft().isEmpty()) entityData.set(DATA_SHOULDER_LEFT, entity);
        else if (getShoulderEntityRight().isEmpty()) entityData.set(DATA_SHOULDER_RIGHT, entity);
        else return false;
        return true;
    }

    /** The entities on the shoulders come back into the level at the player, as they were saved. */
    protected void removeEntitiesOnShoulder() {
        for (CompoundTag saved : new CompoundTag[] {getShoulderEntityLeft(), getShoulderEntityRight()}) {
            if (saved.isEmpty()) continue;
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(saved.getStringOr("id", "")));
            Entity entity = type == null ? null : type.create(level(), EntitySpawnReason.LOAD);
            if (entity == null) continue;
            entity.load(TagValueInput.create(saved));
            entity.snapTo(getX(), getY() + 0.7, getZ());
            level().addFreshEntity(entity);
        }
        entityData.set(DATA_SHOULDER_LEFT, new CompoundTag());
        entityData.set(DATA_SHOULDER_RIGHT, new CompoundTag());
    }

    /** Being hurt shakes the shoulder entities off first. */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        removeEntitiesOnShoulder();
        return super.hurtServer(level, source, amount);
    }

    private BlockPos sleepingPos;
    private int sleepCounter;

    /** Lies down at pos; the sleep timer counts up each tick from then, to at most 100. */
    public void startSleeping(BlockPos pos) {
        sleepingPos = pos;
        sleepCounter = 0;
    }

    public boolean isSleeping() { return sleepingPos != null; }

    public int getSleepTimer() { return sleepCounter; }

    /** Wakes up (PlayerWakeUpEvent first); the timer starts over (at once, or after the wake-up pause). */
    public void stopSleepInBed(boolean wakeImmediately, boolean updateLevelForSleepingPlayers) {
        NeoForge.EVENT_BUS.post(new PlayerWakeUpEvent(this, wakeImmediately, updateLevelForSleepingPlayers));
        sleepingPos = null;
        sleepCounter = wakeImmediately ? 0 : 100;
    }

    /** PlayerTickEvent.Pre, the living tick (a sneaking rider gets off on the server; shoulder entities leave; the sleep timer), then PlayerTickEvent.Post. */
    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        if (!level().isClientSide() && isShiftKeyDown() && isPassenger()) {
            stopRiding();
            setShiftKeyDown(false);
        }
        if (!level().isClientSide() && (isInWater() || isSleeping())) removeEntitiesOnShoulder();
        if (isSleeping() && sleepCounter < 100) sleepCounter++;
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }


    /** A player is moved by its client (not modelled here), so the server does not move it by its velocity. */
    @Override
    protected void travel() {}

    private static final com.mojang.serialization.Codec<java.util.Map<String, ItemStack>> SLOTS_CODEC = com.mojang.serialization.Codec.unboundedMap(com.mojang.serialization.Codec.STRING, ItemStack.CODEC);

    /** Saves its inventory's main slots that hold something, after what it wears and holds, and its shoulder entities. */
    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        java.util.Map<String, ItemStack> items = new java.util.HashMap<>();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) if (!inventory.getItem(slot).isEmpty()) items.put(String.valueOf(slot), inventory.getItem(slot));
        output.store("Inventory", SLOTS_CODEC, items);
        output.store("ShoulderEntityLeft", CompoundTag.CODEC, getShoulderEntityLeft());
        output.store("ShoulderEntityRight", CompoundTag.CODEC, getShoulderEntityRight());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        input.read("Inventory", SLOTS_CODEC).ifPresent(items -> items.forEach((slot, stack) -> inventory.setItem(Integer.parseInt(slot), stack)));
        input.read("ShoulderEntityLeft", CompoundTag.CODEC).ifPresent(entity -> entityData.set(DATA_SHOULDER_LEFT, entity));
        input.read("ShoulderEntityRight", CompoundTag.CODEC).ifPresent(entity -> entityData.set(DATA_SHOULDER_RIGHT, entity));
    }

    /** Throws stack from the player's eyes: the item enters the level unless ItemTossEvent is cancelled (then null). */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        item.setDefaultPickUpDelay();
        if (NeoForge.EVENT_BUS.post(new ItemTossEvent(item, this)).isCanceled()) return null;
        level().addFreshEntity(item);
        return item;
    }

    public FoodData getFoodData() { return foodData; }

    /** Forgets what last pushed the player (knockback credit is not modelled). */
    public void resetCurrentImpulseContext() {}

    /** The system messages the player was sent, oldest first (a client would show them in chat). */
    public final java.util.List<net.minecraft.network.chat.Component> systemMessages = new java.util.ArrayList<>();

    public void sendSystemMessage(net.minecraft.network.chat.Component message) { systemMessages.add(message); }

    /** The messages shown above the player's hotbar, oldest first. */
    public final java.util.List<net.minecraft.network.chat.Component> overlayMessages = new java.util.ArrayList<>();

    public void sendOverlayMessage(net.minecraft.network.chat.Component message) { overlayMessages.add(message); }

    /** Uses entity with hand, as a right click does; a cancelled EntityInteract answers its cancellation result. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, entity));
        if (event.isCanceled()) return event.getCancellationResult();
        InteractionResult result = entity.interact(this, hand);
        if (result != InteractionResult.PASS || !(entity instanceof LivingEntity living)) return result;
        ItemStack stack = getItemInHand(hand);
        return stack.getItem().interactLivingEntity(stack, this, living, hand);
    }

    /** Hits target with the player's attack damage, unless AttackEntityEvent is cancelled (on the server). */
    public void attack(Entity target) {
        if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled()) return;
        if (level() instanceof ServerLevel level) target.hurtServer(level, level.damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    /** The arrows a bow shoots: the first arrow stack in the inventory; a creative player without one has a new arrow; otherwise none. */
    @Override
    public ItemStack getProjectile(ItemStack weapon) {
        if (!weapon.is(Items.BOW)) return ItemStack.EMPTY;
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            if (inventory.getItem(slot).is(Items.ARROW)) return inventory.getItem(slot);
        }
        return isCreative() ? new ItemStack(Items.ARROW) : ItemStack.EMPTY;
    }

    /** NeoForge's menu opening with extra data; only server players open menus, so the base opens none. */
    public OptionalInt openMenu(MenuProvider menu, Consumer<RegistryFriendlyByteBuf> extraDataWriter) { return OptionalInt.empty(); }

    /** Closes the open menu, which lets it release what it holds. */
    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        containerMenu = null;
    }
}
