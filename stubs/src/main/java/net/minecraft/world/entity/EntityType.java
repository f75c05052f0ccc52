// Stand-in for Minecraft's EntityType: a registered kind of entity with its factory, category and size; it creates entities and spawns them into a level (finalizeSpawn through NeoForge's event hook, then added); it holds tags.
package net.minecraft.world.entity;

import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.event.EventHooks;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.entity.projectile.hurtingprojectile.LargeFireball;
import net.minecraft.world.entity.projectile.hurtingprojectile.SmallFireball;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final Codec<EntityType<?>> CODEC = BuiltInRegistries.ENTITY_TYPE.byNameCodec();
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>createNothing(MobCategory.MISC).sized(0.6f, 1.8f));
    public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25f, 0.25f));
    public static final EntityType<Villager> VILLAGER = register("villager", Builder.<Villager>of(Villager::new, MobCategory.MISC).sized(0.6f, 1.95f));
    public static final EntityType<IronGolem> IRON_GOLEM = register("iron_golem", Builder.<IronGolem>of(IronGolem::new, MobCategory.MISC).sized(1.4f, 2.7f));
    public static final EntityType<Wolf> WOLF = register("wolf", Builder.<Wolf>of(Wolf::new, MobCategory.CREATURE).sized(0.6f, 0.85f));
    public static final EntityType<Cat> CAT = register("cat", Builder.<Cat>of(Cat::new, MobCategory.CREATURE).sized(0.6f, 0.7f));
    public static final EntityType<Arrow> ARROW = register("arrow", Builder.<Arrow>of(Arrow::new, MobCategory.MISC).sized(0.5f, 0.5f));
    public static final EntityType<ThrownSplashPotion> SPLASH_POTION = register("splash_potion", Builder.<ThrownSplashPotion>of(ThrownSplashPotion::new, MobCategory.MISC).sized(0.25f, 0.25f));
    public static final EntityType<EnderMan> ENDERMAN = register("enderman", Builder.<EnderMan>of(EnderMan::new, MobCategory.MONSTER).sized(0.6f, 2.9f));
    public static final EntityType<Blaze> BLAZE = register("blaze", Builder.<Blaze>of(Blaze::new, MobCategory.MONSTER).sized(0.6f, 1.8f));
    public static final EntityType<SmallFireball> SMALL_FIREBALL = register("small_fireball", Builder.<SmallFireball>of(SmallFireball::new, MobCategory.MISC).sized(0.3125f, 0.3125f));
    public static final EntityType<LargeFireball> FIREBALL = register("fireball", Builder.<LargeFireball>of(LargeFireball::new, MobCategory.MISC).sized(1f, 1f));
    // The other vanilla mobs the mod names by type only: plain pathfinding mobs of their kind and size (the monsters are Monsters).
    public static final EntityType<PathfinderMob> SKELETON = plain("skeleton", MobCategory.MONSTER, 0.6f, 1.99f);
    public static final EntityType<PathfinderMob> ZOMBIE = plain("zombie", MobCategory.MONSTER, 0.6f, 1.95f);
    public static final EntityType<PathfinderMob> ZOMBIFIED_PIGLIN = plain("zombified_piglin", MobCategory.MONSTER, 0.6f, 1.95f);
    public static final EntityType<PathfinderMob> GHAST = plain("ghast", MobCategory.MONSTER, 4f, 4f);
    public static final EntityType<PathfinderMob> CREEPER = plain("creeper", MobCategory.MONSTER, 0.6f, 1.7f);
    public static final EntityType<PathfinderMob> SPIDER = plain("spider", MobCategory.MONSTER, 1.4f, 0.9f);
    public static final EntityType<PathfinderMob> CAVE_SPIDER = plain("cave_spider", MobCategory.MONSTER, 0.7f, 0.5f);
    public static final EntityType<PathfinderMob> SILVERFISH = plain("silverfish", MobCategory.MONSTER, 0.4f, 0.3f);
    public static final EntityType<PathfinderMob> SLIME = plain("slime", MobCategory.MONSTER, 0.52f, 0.52f);
    public static final EntityType<PathfinderMob> MAGMA_CUBE = plain("magma_cube", MobCategory.MONSTER, 0.52f, 0.52f);
    /**
     * Minecraft gives bats the ambient category and squids the water creature one, with glow
     * squids and axolotls in categories of their own; here all of them are creatures.
     */
    public static final EntityType<PathfinderMob> BAT = plain("bat", MobCategory.CREATURE, 0.5f, 0.9f);
    public static final EntityType<PathfinderMob> PIG = plain("pig", MobCategory.CREATURE, 0.9f, 0.9f);
    public static final EntityType<PathfinderMob> SHEEP = plain("sheep", MobCategory.CREATURE, 0.9f, 1.3f);
    public static final EntityType<PathfinderMob> COW = plain("cow", MobCategory.CREATURE, 0.9f, 1.4f);
    public static final EntityType<PathfinderMob> CHICKEN = plain("chicken", MobCategory.CREATURE, 0.4f, 0.7f);
    public static final EntityType<PathfinderMob> SQUID = plain("squid", MobCategory.CREATURE, 0.8f, 0.8f);
    public static final EntityType<PathfinderMob> OCELOT = plain("ocelot", MobCategory.CREATURE, 0.6f, 0.7f);
    public static final EntityType<PathfinderMob> HORSE = plain("horse", MobCategory.CREATURE, 1.4f, 1.6f);
    public static final EntityType<PathfinderMob> MOOSHROOM = plain("mooshroom", MobCategory.CREATURE, 0.9f, 1.4f);
    public static final EntityType<PathfinderMob> AXOLOTL = plain("axolotl", MobCategory.CREATURE, 0.75f, 0.42f);
    public static final EntityType<PathfinderMob> GOAT = plain("goat", MobCategory.CREATURE, 0.9f, 1.3f);
    public static final EntityType<PathfinderMob> ALLAY = plain("allay", MobCategory.CREATURE, 0.35f, 0.6f);
    public static final EntityType<PathfinderMob> GLOW_SQUID = plain("glow_squid", MobCategory.CREATURE, 0.8f, 0.8f);
    public static final EntityType<PathfinderMob> PHANTOM = plain("phantom", MobCategory.MONSTER, 0.9f, 0.5f);
    public static final EntityType<PathfinderMob> DROWNED = plain("drowned", MobCategory.MONSTER, 0.6f, 1.95f);
    public static final EntityType<PathfinderMob> HUSK = plain("husk", MobCategory.MONSTER, 0.6f, 1.95f);
    public static final EntityType<PathfinderMob> STRAY = plain("stray", MobCategory.MONSTER, 0.6f, 1.99f);
    public static final EntityType<PathfinderMob> GUARDIAN = plain("guardian", MobCategory.MONSTER, 0.85f, 0.85f);
    public static final EntityType<PathfinderMob> WITCH = plain("witch", MobCategory.MONSTER, 0.6f, 1.95f);
    public static final EntityType<PathfinderMob> BEE = plain("bee", MobCategory.CREATURE, 0.7f, 0.6f);
    public static final EntityType<PathfinderMob> WARDEN = plain("warden", MobCategory.MONSTER, 0.9f, 2.9f);

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, key.identifier(), builder.build(key));
    }

    /**
     * Every MONSTER type becomes a Monster here, ghasts, slimes, magma cubes and phantoms
     * included, which in Minecraft are Mobs but not Monsters; none gets the behaviour of its own
     * kind.
     */
    private static EntityType<PathfinderMob> plain(String name, MobCategory category, float width, float height) {
        return register(name, Builder.<PathfinderMob>of(category == MobCategory.MONSTER ? PlainMonster::new : PlainMob::new, category).sized(width, height));
    }

    private static final class PlainMob extends PathfinderMob {
        PlainMob(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static final class PlainMonster extends net.minecraft.world.entity.monster.Monster {
        PlainMonster(EntityType<? extends PathfinderMob> type, Level level) { super((EntityType) type, level); }
    }

    /** A new entity of this type in level, or null for types that cannot be made this way (players). */
    /** The type as a holder with its key in the entity type registry. */
    public Holder.Reference<EntityType<?>> builtInRegistryHolder() {
        // Builds a new holder on each call, whereas Minecraft's returns the type's single built-in
        // holder, so holders compared by identity differ.
        return new Holder.Reference<>(ResourceKey.create(Registries.ENTITY_TYPE, BuiltInRegistries.ENTITY_TYPE.getKey(this)), this);
    }

    /**
     * Nothing is checked here; Minecraft's create gives null when the type is not enabled by the
     * level's feature flags.
     */
    public T create(Level level, EntitySpawnReason reason) { return factory.create(this, level); }

    /** Creates the entity at the bottom centre of pos, finalizes a mob's spawn, and adds it to the level. */
    public T spawn(ServerLevel level, BlockPos pos, EntitySpawnReason reason) {
        T entity = create(level, reason);
        if (entity == null) return null;
        // The yaw stays as created; Minecraft's spawn turns the entity to a random yaw and sets a
        // mob's head and body to match.
        entity.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        if (entity instanceof Mob mob) {
            EventHooks.finalizeMobSpawn(mob, level, level.getCurrentDifficultyAt(pos), reason, null);
            if (mob.isSpawnCancelled()) return null;
        }
        level.addFreshEntity(entity);
        return entity;
    }

    public boolean is(TagKey<EntityType<?>> tag) { return BuiltInRegistries.ENTITY_TYPE.isTagged(tag, this); }

    /** The translatable name of the type, entity.<namespace>.<path>. */
    public Component getDescription() {
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return Component.translatable("entity." + id.getNamespace() + "." + id.getPath());
    }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    @Override
    public String toString() { return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this)); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6f, height = 1.8f;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }

        public static <T extends Entity> Builder<T> createNothing(MobCategory category) { return new Builder<>((type, level) -> null, category); }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The key is ignored, unlike Minecraft's builder, which takes the type's description id
         * and loot table from it.
         */
        public EntityType<T> build(ResourceKey<EntityType<?>> key) { return new EntityType<>(factory, category, width, height); }
    }
}
