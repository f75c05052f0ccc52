/*
 * Registers a global loot modifier serializer and a loot condition type under the "witchery"
 * namespace through two deferred registers. AddItemModifier appends one stack of a configured item
 * to the generated loot once its conditions pass. Its codec reads the shared loot-modifier
 * conditions plus "priority" and "item" fields. ArthanaWieldedCondition passes only when the
 * context's attacking entity is a player whose main-hand item is an ArthanaItem. The holders,
 * including the one getType() reads, resolve only after their deferred register has been
 * registered with the mod event bus.
 */
package dev.evveto.witchery.core.registry

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.item.ArthanaItem
import it.unimi.dsi.fastutil.objects.ObjectArrayList
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.core.registries.Registries
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.storage.loot.LootContext
import net.minecraft.world.level.storage.loot.parameters.LootContextParam
import net.minecraft.world.level.storage.loot.parameters.LootContextParams
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType
import net.neoforged.neoforge.common.loot.IGlobalLootModifier
import net.neoforged.neoforge.common.loot.LootModifier
import net.neoforged.neoforge.registries.DeferredRegister
import net.neoforged.neoforge.registries.NeoForgeRegistries

object WitcheryLootInjects {
    val LOOT_MODIFIERS = DeferredRegister.create(
        NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS,
        "witchery"
    )
    /**
     * The supplier hands back the same CODEC object that codec() returns, so the registered
     * serializer and each instance agree on one codec.
     */
    val ADD_ITEM = LOOT_MODIFIERS.register("add_item") { -> AddItemModifier.CODEC }

    /**
     * priority is decoded and written back by the codec, but doApply never reads it.
     */
    class AddItemModifier(
        conditionsIn: Array<LootItemCondition>,
        private val priority: Int,
        private val item: Item
    ) : LootModifier(conditionsIn) {
        override fun codec(): MapCodec<out IGlobalLootModifier> {
            return CODEC
        }

        companion object {
            /**
             * codecStart supplies the "conditions" field, so
             * {"conditions":[],"priority":0,"item":"minecraft:stick"} decodes to a modifier adding
             * one stick; an unknown item id makes decoding fail.
             */
            val CODEC: MapCodec<AddItemModifier> = RecordCodecBuilder.mapCodec { inst ->
                codecStart(inst).and(
                    inst.group(
                        Codec.INT.fieldOf("priority").forGetter { m -> m.priority },
                        BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").forGetter { m -> m.item }
                    )
                ).apply(inst) { conds, priority, item -> AddItemModifier(conds, priority, item) }
            }
        }

        /**
         * LootModifier calls this only after every condition passes; the incoming list is changed
         * in place and returned rather than copied.
         */
        override fun doApply(
            generatedLoot: ObjectArrayList<ItemStack>,
            lootContext: LootContext
        ): ObjectArrayList<ItemStack> {
            // A stack built from only an item has a count of 1, whatever the loot table rolled.
            generatedLoot.add(ItemStack(item))
            return generatedLoot
        }
    }

    object WitcheryLootItems {
        val LOOT_CONDITIONS = DeferredRegister.create(Registries.LOOT_CONDITION_TYPE, "witchery")

        val ARTHANA_WIELDED = LOOT_CONDITIONS.register("arthana_wielded") { ->
            LootItemConditionType(ArthanaWieldedCondition.CODEC)
        }
    }

    /**
     * The condition has no fields, so every instance behaves the same.
     */
    class ArthanaWieldedCondition : LootItemCondition {
        companion object {
            /**
             * unit ignores the input when decoding and builds a fresh instance, and encodes to an
             * empty map.
             */
            val CODEC: MapCodec<ArthanaWieldedCondition> = MapCodec.unit(::ArthanaWieldedCondition)
        }

        override fun getType() = WitcheryLootItems.ARTHANA_WIELDED.get()

        override fun test(lootContext: LootContext): Boolean {
            // getParamOrNull yields null when the context lacks the parameter, for example in
            // block or chest loot; null is not a Player, so the test is false.
            val attacker = lootContext.getParamOrNull(LootContextParams.ATTACKING_ENTITY)
            val result = attacker is Player && attacker.mainHandItem.item is ArthanaItem
            Witchery.LOGGER.info("ArthanaWieldedCondition: attacker=$attacker result=$result")
            return result
        }

        /**
         * Declaring ATTACKING_ENTITY lets loot-table validation warn when this condition is used
         * in a context type that cannot supply it.
         */
        override fun getReferencedContextParams(): Set<LootContextParam<*>> {
            return mutableSetOf(LootContextParams.ATTACKING_ENTITY)
        }
    }
}
