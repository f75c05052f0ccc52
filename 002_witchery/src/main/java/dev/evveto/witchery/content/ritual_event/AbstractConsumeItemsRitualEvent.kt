/*
 * Runs a ritual step that gathers items until the chalk entity's collected items satisfy a recipe,
 * and fails the ritual once the tick counter reaches the timeout. Each tick it checks the timeout,
 * runs the subclass hook, then tests for a match. Every TICK_INTERVAL ticks it works out what is
 * still missing and pulls at most one matching item, trying dropped item entities before nearby
 * grasspers. The companion codecs accept either a bare ingredient or an object with an item or
 * ingredient field and an optional count.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.datafixers.util.Either
import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.content.block.ritual.GoldenRitualChalkBlockEntity
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import net.minecraft.core.BlockPos
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.util.ExtraCodecs
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.crafting.Ingredient
import net.neoforged.neoforge.common.crafting.SizedIngredient

abstract class AbstractConsumeItemsRitualEvent(
    val ingredients: List<SizedIngredient>,
    val ingredientIds: List<SizedIngredientId>,
    val timeout: Int,
    id: ResourceLocation,
    _isFinished: Boolean = false,
    _tickCounter: Int = 0,
    _delay: Int = 0,
    _delayTicksElapsed: Int = 0,
) : RitualEvent(id) {

    /**
     * Copies the constructor's progress values into the state inherited from RitualEvent; with the
     * defaults the event starts unfinished with all counters at zero.
     */
    init {
        delay = _delay
        isFinished = _isFinished
        tickCounter = _tickCounter
        delayTicksElapsed = _delayTicksElapsed
    }

    // Resolves item IDs to ingredients lazily, on first access; unknown IDs are skipped.
    val resolvedIngredients: List<SizedIngredient> by lazy {
        // Example: ingredients [A×2] and ids [{b,3}] with b registered give [A×2, b×3].
        ingredients + ingredientIds.mapNotNull { sid ->
            val item = BuiltInRegistries.ITEM.getOptional(sid.id).orElse(null) ?: return@mapNotNull null
            SizedIngredient(Ingredient.of(item), sid.count)
        }
    }

    data class SizedIngredientId(val id: ResourceLocation, val count: Int = 1) {
        companion object {
            /**
             * The count must be positive and defaults to 1 when absent.
             */
            val CODEC: Codec<SizedIngredientId> = RecordCodecBuilder.create { i ->
                i.group(
                    ResourceLocation.CODEC.fieldOf("item").forGetter { it.id },
                    ExtraCodecs.POSITIVE_INT.optionalFieldOf("count", 1).forGetter { it.count }
                ).apply(i, ::SizedIngredientId)
            }
        }
    }

    override fun isRequirement() = true

    open fun onTick(level: ServerLevel, pos: BlockPos) {}

    override fun tick(ctx: RitualContext) {
        val (level, pos, entity) = ctx
        // The timeout is checked before any matching, so a recipe completed on the timeout tick
        // still fails the ritual.
        if (tickCounter >= timeout) {
            entity.failAndReset()
            return
        }

        onTick(level, pos)

        // Checking before the interval gate lets items already collected finish the step without
        // waiting for the next consumption tick.
        if (GoldenRitualChalkBlockEntity.itemsMatchRecipe(entity.collectedItems, resolvedIngredients)) {
            entity.commitCollectedItems()
            finish()
            return
        }

        // With an interval of 20, consumption happens only at counter values 0, 20, 40 and so on.
        if (tickCounter % TICK_INTERVAL != 0) return

        val still = stillNeeded(resolvedIngredients, entity.collectedItems)
        var consumed = false

        for (ie in GoldenRitualChalkBlockEntity.getItemEntities(level, pos)) {
            // The break below limits each interval to one item entity.
            if (!still.any { it.ingredient().test(ie.item) }) continue
            entity.consumeItemFromWorld(ie.item, ie)
            consumed = true
            level.playSound(null, pos, SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS, 1f, 1f)
            break
        }

        if (!consumed) {
            // Grasspers are tried only when no dropped item matched, and only the stack in their
            // first slot is tested.
            for ((_, g) in GoldenRitualChalkBlockEntity.findNearbyGrasspers(level, pos)) {
                val gItem = g.item[0]
                if (!still.any { it.ingredient().test(gItem) }) continue
                entity.consumeItemFromGrassper(gItem, g)
                level.playSound(null, pos, SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS, 1f, 1f)
                break
            }
        }

        // A second check lets the item just consumed finish the step on this tick.
        if (GoldenRitualChalkBlockEntity.itemsMatchRecipe(entity.collectedItems, resolvedIngredients)) {
            entity.commitCollectedItems()
            finish()
        }
    }

    /**
     * Matches greedily against copies of the stacks, shrinking each copy as it is used so no item
     * counts twice. Example: recipe [A×3, A×1] with have [A×2] gives [A×1, A×1].
     */
    protected fun stillNeeded(recipe: List<SizedIngredient>, have: List<ItemStack>): List<SizedIngredient> {
        val avail = have.filter { !it.isEmpty }.map { it.copy() }.toMutableList()
        val result = mutableListOf<SizedIngredient>()
        for (sized in recipe) {
            var need = sized.count()
            for (stack in avail) {
                if (stack.isEmpty || !sized.ingredient().test(stack)) continue
                val used = minOf(need, stack.count)
                stack.shrink(used); need -= used
                if (need <= 0) break
            }
            if (need > 0) result.add(SizedIngredient(sized.ingredient(), need))
        }
        return result
    }

    companion object {
        const val TICK_INTERVAL = 20

        /**
         * Decoding reads either an "item" or an "ingredient" field; encoding always writes "item".
         */
        private val ITEM_OR_INGREDIENT_FIELD = Codec.mapEither(
            Ingredient.CODEC.fieldOf("item"),
            Ingredient.CODEC.fieldOf("ingredient"),
        ).xmap(
            { either: Either<Ingredient, Ingredient> -> either.map({ it }, { it }) },
            { ingredient: Ingredient -> Either.left(ingredient) }
        )

        private val NESTED_SIZED_INGREDIENT_CODEC = RecordCodecBuilder.mapCodec { i ->
            i.group(
                ITEM_OR_INGREDIENT_FIELD.forGetter(SizedIngredient::ingredient),
                ExtraCodecs.POSITIVE_INT.optionalFieldOf("count", 1).forGetter(SizedIngredient::count)
            ).apply(i, ::SizedIngredient)
        }

        /**
         * A bare ingredient with no wrapping object decodes with a count of 1.
         */
        val SIZED_INGREDIENT_CODEC: Codec<SizedIngredient> =
            Codec.withAlternative(NESTED_SIZED_INGREDIENT_CODEC.codec(), Ingredient.CODEC) { ingredient ->
                SizedIngredient(ingredient, 1)
            }
    }
}
