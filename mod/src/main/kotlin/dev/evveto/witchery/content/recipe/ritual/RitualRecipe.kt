package dev.evveto.witchery.content.recipe.ritual

import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import dev.evveto.witchery.core.registry.WitcheryRecipeSerializers
import dev.evveto.witchery.core.registry.WitcheryRecipeTypes
import dev.evveto.witchery.core.registry.WitcheryRitualEventRegistry
import dev.evveto.witchery.core.util.CelestialUtil
import net.minecraft.core.BlockPos
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.resources.Identifier
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.crafting.PlacementInfo
import net.minecraft.world.item.crafting.Recipe
import net.minecraft.world.item.crafting.RecipeBookCategories
import net.minecraft.world.item.crafting.RecipeBookCategory
import net.minecraft.world.item.crafting.RecipeInput
import net.minecraft.world.item.crafting.RecipeSerializer
import net.minecraft.world.item.crafting.RecipeType
import net.minecraft.world.item.crafting.display.RecipeDisplay
import net.minecraft.world.entity.animal.feline.Cat
import net.minecraft.world.level.Level
import net.minecraft.world.phys.AABB

/**
 * A ritual of the golden chalk: its events, run in order, and what must hold for it to start: the
 * circle drawn around the chalk ([pattern] rows, centred on the chalk, each symbol standing for the
 * block [blockMapping] gives it; other symbols allow any block), the altar power it costs at the
 * start and each second, the time of day, the weather, the coven and a cat nearby.
 */
class RitualRecipe(
    val ritualEvents: List<RitualEvent>,
    val pattern: List<String>,
    val blockMapping: Map<Char, Identifier>,
    val altarPower: Int,
    val altarPowerPerSecond: Int,
    val celestialConditions: List<Celestial>,
    val weather: List<Weather>,
    val covenCount: Int,
    val requireCat: Boolean,
) : Recipe<RitualRecipe.Input> {

    /** The golden chalk a ritual is started at. */
    class Input(val pos: BlockPos) : RecipeInput {
        override fun getItem(index: Int): ItemStack = ItemStack.EMPTY
        override fun size(): Int = 0
    }

    enum class Celestial(private val holds: (Level) -> Boolean) {
        DAY({ !CelestialUtil.isNighttime(it) }),
        NIGHT({ CelestialUtil.isNighttime(it) });

        fun test(level: Level): Boolean = holds(level)

        companion object {
            val CODEC: Codec<Celestial> = enumCodec(entries)
        }
    }

    enum class Weather(private val holds: (Level) -> Boolean) {
        CLEAR({ !it.isRaining }),
        RAIN({ it.isRaining && !it.isThundering }),
        THUNDER({ it.isThundering });

        fun test(level: Level): Boolean = holds(level)

        companion object {
            val CODEC: Codec<Weather> = enumCodec(entries)
        }
    }

    /**
     * The circle is drawn, every celestial condition holds, one of the weathers (if any are
     * listed) holds, and a cat is near when one is required. The coven count is not checked: no
     * coven of witches gathers in this world.
     */
    override fun matches(input: Input, level: Level): Boolean {
        val centreRow = pattern.size / 2
        for ((row, line) in pattern.withIndex()) {
            val centreColumn = line.length / 2
            for ((column, symbol) in line.withIndex()) {
                val id = blockMapping[symbol] ?: continue
                val at = input.pos.offset(column - centreColumn, 0, row - centreRow)
                if (level.getBlockState(at).block != BuiltInRegistries.BLOCK.getValue(id)) return false
            }
        }
        return celestialConditions.all { it.test(level) } &&
            (weather.isEmpty() || weather.any { it.test(level) }) &&
            (!requireCat || level.getEntitiesOfClass(Cat::class.java, AABB(input.pos).inflate(CAT_RADIUS)).isNotEmpty())
    }

    override fun assemble(input: Input): ItemStack = ItemStack.EMPTY

    override fun display(): List<RecipeDisplay> = listOf(
        RitualRecipeDisplay(ritualEvents, pattern, blockMapping, altarPower, altarPowerPerSecond, celestialConditions, weather, covenCount, requireCat)
    )

    override fun showNotification(): Boolean = false

    override fun placementInfo(): PlacementInfo = PlacementInfo.NOT_PLACEABLE

    override fun recipeBookCategory(): RecipeBookCategory = RecipeBookCategories.CRAFTING_MISC

    override fun getSerializer(): RecipeSerializer<RitualRecipe> = WitcheryRecipeSerializers.RITUAL_RECIPE_SERIALIZER.get()

    override fun getType(): RecipeType<RitualRecipe> = WitcheryRecipeTypes.RITUAL_RECIPE_TYPE.get()

    companion object {
        private const val CAT_RADIUS = 8.0

        /** A symbol of the pattern: a string of one character. */
        val SYMBOL_CODEC: Codec<Char> = Codec.STRING.comapFlatMap(
            { if (it.length == 1) DataResult.success(it[0]) else DataResult.error { "Not one symbol: $it" } },
            { it.toString() }
        )

        private fun <E : Enum<E>> enumCodec(values: List<E>): Codec<E> = Codec.STRING.comapFlatMap(
            { name -> values.firstOrNull { it.name.lowercase() == name }?.let { DataResult.success(it) } ?: DataResult.error { "Unknown: $name" } },
            { it.name.lowercase() }
        )

        /** The display's fields: only ritual_events, pattern and block_mapping are required. */
        val MAP_CODEC: MapCodec<RitualRecipe> = RecordCodecBuilder.mapCodec {
            it.group(
                WitcheryRitualEventRegistry.CODEC.listOf().fieldOf("ritual_events").forGetter(RitualRecipe::ritualEvents),
                Codec.STRING.listOf().fieldOf("pattern").forGetter(RitualRecipe::pattern),
                Codec.unboundedMap(SYMBOL_CODEC, Identifier.CODEC).fieldOf("block_mapping").forGetter(RitualRecipe::blockMapping),
                Codec.INT.optionalFieldOf("altar_power", 0).forGetter(RitualRecipe::altarPower),
                Codec.INT.optionalFieldOf("altar_power_per_second", 0).forGetter(RitualRecipe::altarPowerPerSecond),
                Celestial.CODEC.listOf().optionalFieldOf("celestial_conditions", listOf()).forGetter(RitualRecipe::celestialConditions),
                Weather.CODEC.listOf().optionalFieldOf("weather", listOf()).forGetter(RitualRecipe::weather),
                Codec.INT.optionalFieldOf("coven_count", 0).forGetter(RitualRecipe::covenCount),
                Codec.BOOL.optionalFieldOf("require_cat", false).forGetter(RitualRecipe::requireCat)
            ).apply(it, ::RitualRecipe)
        }

        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, RitualRecipe> =
            ByteBufCodecs.fromCodecWithRegistries(MAP_CODEC.codec())

        val SERIALIZER: RecipeSerializer<RitualRecipe> = RecipeSerializer(MAP_CODEC, STREAM_CODEC)
    }
}
