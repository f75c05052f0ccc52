/*
 * Defines the fortune teller villager trades as data-generation bootstrap entries. Each trade has
 * a public ResourceKey built by registerKey, and bootstrap passes each key, with its cost, result
 * and limits, to the single-cost register overload. That overload forwards to the two-cost
 * overload with no second cost, and the two-cost overload builds the VillagerTrade and registers
 * it in the bootstrap context. The keys are initialized with the object, before bootstrap can use
 * them.
 */
package dev.evveto.witchery.data_gen.bootstrap

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.core.registries.Registries
import net.minecraft.data.worldgen.BootstrapContext
import net.minecraft.resources.ResourceKey
import net.minecraft.world.item.ItemStackTemplate
import net.minecraft.world.item.Items
import net.minecraft.world.item.trading.TradeCost
import net.minecraft.world.item.trading.VillagerTrade
import java.util.ArrayList
import java.util.Optional

object WitcheryVillagerTradesBootstrap {

    /**
     * Every path has a number from 1 to 5 after "fortune_teller/", matching the number in the
     * constant name. The path becomes the registered id, so changing a string changes the id of
     * the generated trade.
     */
    val FORTUNE_TELLER_1_GYPSUM = registerKey("fortune_teller/1/gypsum")
    val FORTUNE_TELLER_1_QUARTZ_SPHERE = registerKey("fortune_teller/1/quartz_sphere")
    val FORTUNE_TELLER_1_CANDLE = registerKey("fortune_teller/1/candle")
    val FORTUNE_TELLER_2_BONE_NEEDLE = registerKey("fortune_teller/2/bone_needle")
    val FORTUNE_TELLER_2_AMETHYST = registerKey("fortune_teller/2/amethyst")
    val FORTUNE_TELLER_3_DREAM_WEAVER = registerKey("fortune_teller/3/dream_weaver")
    val FORTUNE_TELLER_3_GOLDEN_THREAD = registerKey("fortune_teller/3/golden_thread")
    val FORTUNE_TELLER_3_LAPIS = registerKey("fortune_teller/3/lapis")
    val FORTUNE_TELLER_4_HAPPENSTANCE_OIL = registerKey("fortune_teller/4/happenstance_oil")
    val FORTUNE_TELLER_4_ATTUNED_STONE = registerKey("fortune_teller/4/attuned_stone")
    val FORTUNE_TELLER_4_ECHO_SHARD = registerKey("fortune_teller/4/echo_shard")
    val FORTUNE_TELLER_5_TAROT_DECK = registerKey("fortune_teller/5/tarot_deck")

    /**
     * Registers twelve trades, all with one cost and no second cost. The three numbers after the
     * result are maxUses, xp and priceMultiplier. For example, the gypsum trade costs 2 emeralds
     * and gives 8 gypsum, with 16 uses, 2 xp and a 0.05 multiplier.
     */
    fun bootstrap(ctx: BootstrapContext<VillagerTrade>) {
        register(
            ctx, FORTUNE_TELLER_1_GYPSUM,
            TradeCost(Items.EMERALD, 2),
            ItemStackTemplate(WitcheryItems.GYPSUM.get(), 8),
            16, 2, 0.05f
        )
        // Reverses the usual direction, so the villager takes 1 quartz sphere and gives emeralds.
        // The ItemStackTemplate is built without a count argument.
        register(
            ctx, FORTUNE_TELLER_1_QUARTZ_SPHERE,
            TradeCost(WitcheryItems.QUARTZ_SPHERE.get(), 1),
            ItemStackTemplate(Items.EMERALD),
            16, 2, 0.05f
        )
        register(
            ctx, FORTUNE_TELLER_1_CANDLE,
            TradeCost(Items.EMERALD, 1),
            ItemStackTemplate(Items.CANDLE, 4),
            16, 1, 0.05f
        )
        register(
            ctx, FORTUNE_TELLER_2_BONE_NEEDLE,
            TradeCost(Items.EMERALD, 4),
            ItemStackTemplate(WitcheryItems.BONE_NEEDLE.get()),
            10, 5, 0.05f
        )
        register(
            ctx, FORTUNE_TELLER_2_AMETHYST,
            TradeCost(Items.AMETHYST_SHARD, 4),
            ItemStackTemplate(Items.EMERALD),
            12, 10, 0.05f
        )
        register(
            ctx, FORTUNE_TELLER_3_DREAM_WEAVER,
            TradeCost(Items.EMERALD, 8),
            ItemStackTemplate(WitcheryItems.DREAM_WEAVER.get()),
            8, 10, 0.05f
        )
        register(
            ctx, FORTUNE_TELLER_3_GOLDEN_THREAD,
            TradeCost(Items.EMERALD, 6),
            ItemStackTemplate(WitcheryItems.GOLDEN_THREAD.get(), 2),
            8, 10, 0.05f
        )
        register(
            ctx, FORTUNE_TELLER_3_LAPIS,
            TradeCost(Items.LAPIS_LAZULI, 8),
            ItemStackTemplate(Items.EMERALD),
            12, 20, 0.05f
        )
        register(
            ctx, FORTUNE_TELLER_4_HAPPENSTANCE_OIL,
            TradeCost(Items.EMERALD, 10),
            ItemStackTemplate(WitcheryItems.HAPPENSTANCE_OIL.get()),
            5, 15, 0.05f
        )
        register(
            ctx, FORTUNE_TELLER_4_ATTUNED_STONE,
            TradeCost(Items.EMERALD, 12),
            ItemStackTemplate(WitcheryItems.ATTUNED_STONE.get()),
            5, 15, 0.05f
        )
        register(
            ctx, FORTUNE_TELLER_4_ECHO_SHARD,
            TradeCost(Items.EMERALD, 16),
            ItemStackTemplate(Items.ECHO_SHARD),
            3, 20, 0.05f
        )
        // This is the only trade with 1 use and a 0.2 multiplier; every other trade uses 0.05.
        register(
            ctx, FORTUNE_TELLER_5_TAROT_DECK,
            TradeCost(Items.EMERALD, 24),
            ItemStackTemplate(WitcheryItems.TAROT_DECK.get()),
            1, 3, 0.2f
        )
    }


    /**
     * Creates the key in the VILLAGER_TRADE registry, with its id built by Witchery.id from the
     * given path.
     */
    fun registerKey(name: String): ResourceKey<VillagerTrade> =
        ResourceKey.create(Registries.VILLAGER_TRADE, Witchery.id(name))

    private fun register(
        context: BootstrapContext<VillagerTrade>,
        key: ResourceKey<VillagerTrade>,
        cost: TradeCost,
        result: ItemStackTemplate,
        maxUses: Int,
        xp: Int,
        priceMultiplier: Float
    ) {
        // Passes null as the second cost, and the other overload wraps it as an empty Optional.
        register(context, key, cost, null, result, maxUses, xp, priceMultiplier)
    }

    private fun register(
        context: BootstrapContext<VillagerTrade>,
        key: ResourceKey<VillagerTrade>,
        costA: TradeCost,
        costB: TradeCost?,
        result: ItemStackTemplate,
        maxUses: Int,
        xp: Int,
        priceMultiplier: Float
    ) {
        // Optional.ofNullable turns a null costB into Optional.empty(). The last two constructor
        // arguments are fixed as an empty Optional and a new empty ArrayList for every trade, so
        // no trade registered here sets them.
        context.register(
            key,
            VillagerTrade(
                costA,
                Optional.ofNullable(costB),
                result,
                maxUses,
                xp,
                priceMultiplier,
                Optional.empty(),
                ArrayList()
            )
        )
    }
}
