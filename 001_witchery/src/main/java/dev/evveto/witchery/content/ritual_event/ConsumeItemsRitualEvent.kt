/*
 * Defines the plain item-consuming ritual event, which adds no behaviour to
 * AbstractConsumeItemsRitualEvent. It passes the ingredients, their ids, the timeout and the id to
 * that base, restores saved progress in init, and provides a fresh copy and a codec. Only "items"
 * is required in data; a missing timeout becomes 400, and missing progress fields start at zero or
 * false.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import net.minecraft.resources.Identifier
import net.neoforged.neoforge.common.crafting.SizedIngredient

class ConsumeItemsRitualEvent(
    items: List<SizedIngredient>,
    timeout: Int,
    itemIds: List<SizedIngredientId> = emptyList(),
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0,
    ) : AbstractConsumeItemsRitualEvent(
    ingredients = items,
    ingredientIds = itemIds,
    timeout = timeout,
    id = ID,
    isFinished = isFinished,
    tickCounter = tickCounter,
) {

    /**
     * The base constructor takes no delay or elapsed delay, so those are set here; finished and
     * tick are assigned again with the same values the base received.
     */
    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    /**
     * Shares the same ingredient and id lists with this instance and resets only the progress
     * fields, keeping the delay.
     */
    override fun fresh(): ConsumeItemsRitualEvent =
        ConsumeItemsRitualEvent(
            items = ingredients,
            timeout = timeout,
            itemIds = ingredientIds,
            isFinished = false,
            tickCounter = 0,
            delay = delay,
            delayTicksElapsed = 0
        )

    companion object {
        val ID: Identifier = Witchery.id("consume_items")

        // Field order in group must match the constructor's parameter order, because apply passes
        // the decoded values to ::ConsumeItemsRitualEvent by position.
        val CODEC: MapCodec<ConsumeItemsRitualEvent> = RecordCodecBuilder.mapCodec { i ->
            i.group(
                AbstractConsumeItemsRitualEvent.SIZED_INGREDIENT_CODEC
                    .listOf()
                    .fieldOf("items")
                    .forGetter { it.ingredients },

                Codec.INT.optionalFieldOf("timeout", 400)
                    .forGetter { it.timeout },

                SizedIngredientId.CODEC.listOf()
                    .optionalFieldOf("item_ids", emptyList())
                    .forGetter { it.ingredientIds },

                Codec.BOOL.optionalFieldOf("finished", false)
                    .forGetter { it.isFinished },

                Codec.INT.optionalFieldOf("tick", 0)
                    .forGetter { it.tickCounter },

                Codec.INT.optionalFieldOf("delay", 0)
                    .forGetter { it.delay },

                Codec.INT.optionalFieldOf("delay_ticks", 0)
                    .forGetter { it.delayTicksElapsed },
            ).apply(i, ::ConsumeItemsRitualEvent)
        }
    }
}
