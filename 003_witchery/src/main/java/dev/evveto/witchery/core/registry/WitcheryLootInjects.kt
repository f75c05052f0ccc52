/*
 * Registers two data-driven loot hooks under the "witchery" namespace: a global loot modifier that
 * adds one stack of a configured item to generated loot, and a loot condition that passes when the
 * attacker is a player holding an ArthanaItem. Each hook is a DeferredRegister entry that supplies
 * a MapCodec, so loot JSON can refer to it by id. The registers must be attached to the mod event
 * bus before registration runs, or the holders never resolve.
 */
package dev.evveto.witchery.core.registry

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.content.item.ArthanaItem
import it.unimi.dsi.fastutil.objects.ObjectArrayList
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.core.registries.Registries
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.storage.loot.LootContext
import net.minecraft.world.level.storage.loot.parameters.LootContextParams
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition
import net.neoforged.neoforge.common.Tags
import net.neoforged.neoforge.common.loot.IGlobalLootModifier
import net.neoforged.neoforge.common.loot.LootModifier
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister
import net.neoforged.neoforge.registries.NeoForgeRegistries

object WitcheryLootInjects {
    val LOOT_MODIFIERS: DeferredRegister<MapCodec<out IGlobalLootModifier>> =
        DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "witchery")

    val ADD_ITEM: DeferredHolder<MapCodec<out IGlobalLootModifier>, MapCodec<AddItemModifier>> =
        LOOT_MODIFIERS.register("add_item") { -> AddItemModifier.CODEC }

    /**
     * requiresSeeds: Only add if a "foreign" seed was found.
     */
    class AddItemModifier(
        conditionsIn: Array<LootItemCondition>,
        private val priority: Int,
        private val item: Item,
        private val requiresSeeds: Boolean = false
    ) :
        LootModifier(conditionsIn, priority) {

        override fun codec(): MapCodec<out IGlobalLootModifier> = CODEC

        override fun doApply(
            generatedLoot: ObjectArrayList<ItemStack>,
            lootContext: LootContext
        ): ObjectArrayList<ItemStack> {
            // Seed gating looks only at loot that was already generated. For example, loot holding
            // minecraft wheat seeds lets the item through, while loot holding only witchery seeds,
            // or no seeds at all, is returned unchanged.
            if (requiresSeeds) {
                val hasForeignSeed = generatedLoot.any { stack -> isForeignSeed(stack) }

                if (!hasForeignSeed) return generatedLoot
            }

            // The list is changed in place by adding one stack with a count of 1, and that same
            // list is returned.
            generatedLoot.add(ItemStack(item))
            return generatedLoot
        }

        // We only care about seeds in the common seeds tag
        // that do NOT belong to the Witchery namespace.
        private fun isForeignSeed(stack: ItemStack): Boolean {
            return stack.`is`(Tags.Items.SEEDS) &&
                    BuiltInRegistries.ITEM.getKey(stack.item).namespace != "witchery"
        }

        companion object {
            /**
             * "item" is decoded from a registry id, and "requires_seeds" may be left out of the
             * JSON, in which case it is false.
             */
            val CODEC: MapCodec<AddItemModifier> = RecordCodecBuilder.mapCodec { inst ->
                LootModifier.codecStart(inst).and(
                    inst.group(
                        BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").forGetter { it.item },
                        Codec.BOOL.optionalFieldOf("requires_seeds", false).forGetter { it.requiresSeeds }
                    )
                ).apply(inst, ::AddItemModifier)
            }
        }
    }

    object WitcheryLootItems {
        val LOOT_CONDITIONS: DeferredRegister<MapCodec<out LootItemCondition>> =
            DeferredRegister.create(Registries.LOOT_CONDITION_TYPE, "witchery")

        /**
         * Loot JSON refers to this condition as "witchery:arthana_wielded".
         */
        val ARTHANA_WIELDED: DeferredHolder<MapCodec<out LootItemCondition>, MapCodec<ArthanaWieldedCondition>> =
            LOOT_CONDITIONS.register("arthana_wielded") { ->
                ArthanaWieldedCondition.CODEC
            }
    }

    class ArthanaWieldedCondition : LootItemCondition {
        override fun codec(): MapCodec<out LootItemCondition> {
            return CODEC
        }

        override fun test(lootContext: LootContext): Boolean {
            // Chest and block loot contexts carry no attacking entity, so this is null there and
            // the test returns false. Only the main hand is checked, so an arthana held in the
            // offhand does not count.
            val attacker = lootContext.getOptionalParameter(LootContextParams.ATTACKING_ENTITY)
            return attacker is Player && attacker.mainHandItem.item is ArthanaItem
        }

        companion object {
            /**
             * The condition has no fields, so its JSON needs only the condition type, and each
             * decode builds a new instance.
             */
            val CODEC: MapCodec<ArthanaWieldedCondition> = MapCodec.unit { ArthanaWieldedCondition() }
        }
    }
}
