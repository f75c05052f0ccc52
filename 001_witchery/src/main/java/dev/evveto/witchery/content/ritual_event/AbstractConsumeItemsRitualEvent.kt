/*
 * Runs a ritual step that gathers recipe items before a timeout and fails the ritual if they do
 * not arrive in time. Each tick it checks the timeout, runs the subclass hook, and finishes as
 * soon as the collected items match the recipe. Every TICK_INTERVAL ticks it pulls one
 * still-needed item, first from item entities on the ground and otherwise from a nearby grassper,
 * then checks again. The companion codecs read each recipe entry either as a bare ingredient or as
 * an object with an ingredient and an optional count.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.datafixers.util.Either
import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.content.block.ritual.GoldenRitualChalkBlockEntity
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import net.minecraft.core.BlockPos
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.Identifier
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
    id: Identifier,
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0
) : RitualEvent(id) {

    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    override fun isRequirement() = true

    /**
     * Built once, on first use; ids that are not in the item registry are dropped silently, so the
     * recipe can end up shorter than the data lists.
     */
    val resolvedIngredients: List<SizedIngredient> by lazy {
        ingredients + ingredientIds.mapNotNull { si ->
            val item = BuiltInRegistries.ITEM.getOptional(si.id).orElse(null)
            item?.let { SizedIngredient(Ingredient.of(it), si.count) }
        }
    }

    open fun onTick(level: ServerLevel, pos: BlockPos) {}

    override fun tick(ctx: RitualContext) {
        val truePos = ctx.pos
        val level = ctx.level
        val tileEntity = ctx.blockEntity

        // The timeout is checked before anything else, so a ritual that reaches it fails even if
        // the last item is already on the ground.
        if (this.tickCounter >= timeout) {
            tileEntity.failAndReset()
            return
        }

        onTick(level, truePos)

        // This check runs on every tick, not only on pull ticks, so items collected by other means
        // complete the step at once.
        if (GoldenRitualChalkBlockEntity.itemsMatchRecipe(tileEntity.collectedItems, resolvedIngredients)) {
            tileEntity.commitCollectedItems()
            finish()
            return
        }

        // With TICK_INTERVAL 20, items are pulled only at tickCounter 0, 20, 40 and so on.
        if (this.tickCounter % TICK_INTERVAL != 0) return

        val stillNeeded = stillNeeded(resolvedIngredients, tileEntity.collectedItems)
        var consumed = false
        // The break means at most one ground item entity is taken per pull.
        for (itemEntity in GoldenRitualChalkBlockEntity.getItemEntities(level, truePos)) {
            if (stillNeeded.any { it.ingredient().test(itemEntity.item) }) {
                tileEntity.consumeItemFromWorld(itemEntity.item, itemEntity)
                consumed = true
                level.playSound(null, truePos, SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS, 1f, 1f)
                break
            }
        }
        // A grassper is used only when no ground item matched; only its first slot is tested.
        if (!consumed) {
            for ((_, gpBE) in GoldenRitualChalkBlockEntity.findNearbyGrasspers(level, truePos)) {
                val stack = gpBE.item[0]
                if (stillNeeded.any { it.ingredient().test(stack) }) {
                    tileEntity.consumeItemFromGrassper(stack, gpBE)
                    level.playSound(null, truePos, SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS, 1f, 1f)
                    break
                }
            }
        }

        // This check runs again so that the item just taken can complete the recipe on the same
        // tick.
        if (GoldenRitualChalkBlockEntity.itemsMatchRecipe(tileEntity.collectedItems, resolvedIngredients)) {
            tileEntity.commitCollectedItems()
            finish()
        }
    }

    /** Returns the recipe entries, with reduced counts, that the given stacks do not yet cover. */
    protected fun stillNeeded(
        recipe: List<SizedIngredient>,
        have: List<ItemStack>
    ): List<SizedIngredient> {
        // Stacks are copied so that shrinking them here never changes the collected items.
        val remaining = have.filter { !it.isEmpty }.map { it.copy() }
        val needed = mutableListOf<SizedIngredient>()

        // Matching is greedy in recipe order, and units used by an earlier entry are not available
        // to later ones. For example, with a recipe of 3 A and stacks of 2 A and 2 A, the first
        // stack gives 2 and the second gives 1, so nothing remains needed. With only 1 A
        // collected, the result is A with a count of 2.
        for (sized in recipe) {
            var required = sized.count()
            for (stack in remaining) {
                if (stack.isEmpty) continue
                if (sized.ingredient().test(stack)) {
                    val consumed = minOf(required, stack.count)
                    stack.shrink(consumed)
                    required -= consumed
                    if (required <= 0) break
                }
            }
            if (required > 0) {
                needed += SizedIngredient(sized.ingredient(), required)
            }
        }

        return needed
    }

    companion object {
        const val TICK_INTERVAL = 20

        /**
         * Decoding accepts the ingredient under either "item" or "ingredient". Encoding always
         * writes "item".
         */
        private val ITEM_OR_INGREDIENT_FIELD: MapCodec<Ingredient> =
            Codec.mapEither(
                Ingredient.CODEC.fieldOf("item"),
                Ingredient.CODEC.fieldOf("ingredient")
            ).xmap(
                { either -> either.map({ it }, { it }) },
                { Either.left(it) }
            )

        /**
         * The count must be positive and defaults to 1 when it is absent.
         */
        private val NESTED_SIZED_INGREDIENT_CODEC: MapCodec<SizedIngredient> =
            RecordCodecBuilder.mapCodec { inst ->
                inst.group(
                    ITEM_OR_INGREDIENT_FIELD.forGetter { it.ingredient() },
                    ExtraCodecs.POSITIVE_INT.optionalFieldOf("count", 1)
                        .forGetter { it.count() }
                ).apply(inst) { ingredient, count -> SizedIngredient(ingredient, count) }
            }

        /**
         * The object form is tried first; if it fails to decode, a bare ingredient is accepted
         * with a count of 1.
         */
        val SIZED_INGREDIENT_CODEC: Codec<SizedIngredient> =
            Codec.withAlternative(
                NESTED_SIZED_INGREDIENT_CODEC.codec(),
                Ingredient.CODEC
            ) { SizedIngredient(it, 1) }
    }
}
