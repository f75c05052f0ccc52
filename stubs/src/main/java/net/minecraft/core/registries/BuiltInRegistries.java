// Stand-in for Minecraft's BuiltInRegistries: the registries themselves, each reachable from REGISTRY by key.
package net.minecraft.core.registries;

import com.mojang.serialization.MapCodec;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.sensing.SensorType;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public final class BuiltInRegistries {
    /** Every registry by its key, so the loader can post one RegisterEvent per registry. */
    public static final Map<ResourceKey<? extends Registry<?>>, Registry<?>> REGISTRY = new LinkedHashMap<>();

    /**
     * Only BLOCK and ITEM are given a default entry here, while Minecraft's ENTITY_TYPE registry
     * also defaults, to pig.
     */
    public static final Registry<Block> BLOCK = create(Registries.BLOCK, "air");
    /** Before the items, as in the game, so a spawn egg is made with its type. */
    public static final Registry<EntityType<?>> ENTITY_TYPE = create(Registries.ENTITY_TYPE, null);
    public static final Registry<Item> ITEM = create(Registries.ITEM, "air");
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = create(Registries.DATA_COMPONENT_TYPE, null);
    public static final Registry<MobEffect> MOB_EFFECT = create(Registries.MOB_EFFECT, null);
    public static final Registry<SoundEvent> SOUND_EVENT = create(Registries.SOUND_EVENT, null);
    public static final Registry<Attribute> ATTRIBUTE = create(Registries.ATTRIBUTE, null);
    public static final Registry<MapCodec<? extends LootItemCondition>> LOOT_CONDITION_TYPE = create(Registries.LOOT_CONDITION_TYPE, null);
    public static final Registry<MapCodec<? extends LootPoolEntryContainer>> LOOT_POOL_ENTRY_TYPE = create(Registries.LOOT_POOL_ENTRY_TYPE, null);
    public static final Registry<MapCodec<? extends LootItemFunction>> LOOT_FUNCTION_TYPE = create(Registries.LOOT_FUNCTION_TYPE, null);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = create(Registries.BLOCK_ENTITY_TYPE, null);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = create(Registries.PARTICLE_TYPE, null);
    public static final Registry<MemoryModuleType<?>> MEMORY_MODULE_TYPE = create(Registries.MEMORY_MODULE_TYPE, null);
    public static final Registry<SensorType<?>> SENSOR_TYPE = create(Registries.SENSOR_TYPE, null);
    public static final Registry<MenuType<?>> MENU = create(Registries.MENU, null);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = create(Registries.CREATIVE_MODE_TAB, null);
    public static final Registry<PoiType> POINT_OF_INTEREST_TYPE = create(Registries.POINT_OF_INTEREST_TYPE, null);
    public static final Registry<RecipeType<?>> RECIPE_TYPE = create(Registries.RECIPE_TYPE, null);
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = create(Registries.RECIPE_SERIALIZER, null);
    public static final Registry<RecipeDisplay.Type<?>> RECIPE_DISPLAY = create(Registries.RECIPE_DISPLAY, null);
    public static final Registry<Potion> POTION = create(Registries.POTION, null);
    public static final Registry<net.minecraft.world.level.levelgen.feature.Feature<?>> FEATURE = create(Registries.FEATURE, null);
    public static final Registry<MapCodec<? extends net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider>> BLOCK_STATE_PROVIDER_TYPE = create(Registries.BLOCK_STATE_PROVIDER_TYPE, null);
    public static final Registry<MapCodec<? extends net.minecraft.world.level.levelgen.feature.trunkplacers.TrunkPlacer>> TRUNK_PLACER_TYPE = create(Registries.TRUNK_PLACER_TYPE, null);
    public static final Registry<MapCodec<? extends net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacer>> FOLIAGE_PLACER_TYPE = create(Registries.FOLIAGE_PLACER_TYPE, null);
    public static final Registry<MapCodec<? extends net.minecraft.world.level.levelgen.feature.featuresize.FeatureSize>> FEATURE_SIZE_TYPE = create(Registries.FEATURE_SIZE_TYPE, null);
    public static final Registry<MapCodec<? extends net.minecraft.world.level.levelgen.placement.PlacementModifier>> PLACEMENT_MODIFIER_TYPE = create(Registries.PLACEMENT_MODIFIER_TYPE, null);
    public static final Registry<MapCodec<? extends net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate>> BLOCK_PREDICATE_TYPE = create(Registries.BLOCK_PREDICATE_TYPE, null);
    public static final Registry<MapCodec<? extends net.minecraft.util.valueproviders.IntProvider>> INT_PROVIDER_TYPE = create(Registries.INT_PROVIDER_TYPE, null);
    public static final Registry<StructurePieceType> STRUCTURE_PIECE = create(Registries.STRUCTURE_PIECE, null);
    /** A data-pack registry in the game; here, where codecs without registry access reach it. It stays empty. */
    public static final Registry<Enchantment> ENCHANTMENT = create(Registries.ENCHANTMENT, null);
    public static final Registry<net.minecraft.commands.synchronization.ArgumentTypeInfo<?, ?>> COMMAND_ARGUMENT_TYPE = create(Registries.COMMAND_ARGUMENT_TYPE, null);

    static { net.minecraft.commands.synchronization.ArgumentTypeInfos.bootstrap(COMMAND_ARGUMENT_TYPE); }

    private BuiltInRegistries() {}

    public static <T> Registry<T> create(ResourceKey<? extends Registry<T>> key, String defaultPath) {
        Registry<T> registry = new MappedRegistry<>(key, defaultPath == null ? null : Identifier.withDefaultNamespace(defaultPath));
        // A second registry made under a key already present replaces the first in REGISTRY
        // without error, whereas Minecraft rejects a duplicate registration.
        REGISTRY.put(key, registry);
        return registry;
    }
}
