/*
 * Declares the fortune teller's trades in the villager-trade registry. Each public key names one
 * trade with a fortune_teller/<level>/<item> path, and bootstrap registers one VillagerTrade per
 * key. It registers them through two register overloads, where the shorter one supplies an absent
 * second cost. Max uses shrink from 16 at level one to 1 at level five.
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

object WitcheryVillagerTradesBootstrap {
    /**
     * Keys are built once, when the object is first accessed, and bootstrap reuses them. Each path
     * must stay unique, because two trades under one key would clash.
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
    val FORTUNE_TELLER_5_TORN_PAGE = registerKey("fortune_teller/5/torn_page")

    /**
     * Arguments read as cost, result, max uses, villager experience and price multiplier. For
     * example, the gypsum trade takes 2 emeralds for 8 gypsum, up to 16 times before restocking,
     * and gives 2 experience.
     */
    fun bootstrap(ctx: BootstrapContext<VillagerTrade>) {
        register(ctx, FORTUNE_TELLER_1_GYPSUM, TradeCost(Items.EMERALD, 2), ItemStackTemplate(WitcheryItems.GYPSUM.get(), 8), 16, 2, 0.05f)
        // The quartz sphere, amethyst and lapis trades run the other way: the villager takes the
        // item and pays one emerald.
        register(ctx, FORTUNE_TELLER_1_QUARTZ_SPHERE, TradeCost(WitcheryItems.QUARTZ_SPHERE.get(), 1), ItemStackTemplate(Items.EMERALD), 16, 2, 0.05f)
        register(ctx, FORTUNE_TELLER_1_CANDLE, TradeCost(Items.EMERALD, 1), ItemStackTemplate(Items.CANDLE, 4), 16, 1, 0.05f)
        register(ctx, FORTUNE_TELLER_2_BONE_NEEDLE, TradeCost(Items.EMERALD, 4), ItemStackTemplate(WitcheryItems.BONE_NEEDLE.get()), 10, 5, 0.05f)
        register(ctx, FORTUNE_TELLER_2_AMETHYST, TradeCost(Items.AMETHYST_SHARD, 4), ItemStackTemplate(Items.EMERALD), 12, 10, 0.05f)
        register(ctx, FORTUNE_TELLER_3_DREAM_WEAVER, TradeCost(Items.EMERALD, 8), ItemStackTemplate(WitcheryItems.DREAM_WEAVER.get()), 8, 10, 0.05f)
        register(ctx, FORTUNE_TELLER_3_GOLDEN_THREAD, TradeCost(Items.EMERALD, 6), ItemStackTemplate(WitcheryItems.GOLDEN_THREAD.get(), 2), 8, 10, 0.05f)
        register(ctx, FORTUNE_TELLER_3_LAPIS, TradeCost(Items.LAPIS_LAZULI, 8), ItemStackTemplate(Items.EMERALD), 12, 20, 0.05f)
        register(ctx, FORTUNE_TELLER_4_HAPPENSTANCE_OIL, TradeCost(Items.EMERALD, 10), ItemStackTemplate(WitcheryItems.HAPPENSTANCE_OIL.get()), 5, 15, 0.05f)
        register(ctx, FORTUNE_TELLER_4_ATTUNED_STONE, TradeCost(Items.EMERALD, 12), ItemStackTemplate(WitcheryItems.ATTUNED_STONE.get()), 5, 15, 0.05f)
        register(ctx, FORTUNE_TELLER_4_ECHO_SHARD, TradeCost(Items.EMERALD, 16), ItemStackTemplate(Items.ECHO_SHARD), 3, 20, 0.05f)
        // Both level-five trades can be used once and carry a 0.2 multiplier, four times the 0.05
        // used elsewhere, so their price shifts more with demand and reputation.
        register(ctx, FORTUNE_TELLER_5_TAROT_DECK, TradeCost(Items.EMERALD, 24), ItemStackTemplate(WitcheryItems.TAROT_DECK.get()), 1, 3, 0.2f)
        register(ctx, FORTUNE_TELLER_5_TORN_PAGE, TradeCost(Items.EMERALD, 10), ItemStackTemplate(WitcheryItems.TORN_PAGE.get()), 1, 3, 0.2f)
    }

    fun registerKey(name: String): ResourceKey<VillagerTrade> =
        ResourceKey.create(Registries.VILLAGER_TRADE, Witchery.id(name))

    /**
     * Single-cost form: it passes null for the second cost, which the full overload turns into an
     * empty Optional.
     */
    private fun register(
        context: BootstrapContext<VillagerTrade>,
        key: ResourceKey<VillagerTrade>,
        cost: TradeCost,
        result: ItemStackTemplate,
        maxUses: Int,
        xp: Int,
        priceMultiplier: Float
    ) {
        register(context, key, cost, null, result, maxUses, xp, priceMultiplier)
    }

    /**
     * costB is wrapped with ofNullable, so null means the trade asks for costA alone. The last two
     * constructor arguments are always an empty Optional and a new empty list.
     */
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
        context.register(
            key, VillagerTrade(
                costA,
                java.util.Optional.ofNullable(costB),
                result,
                maxUses,
                xp,
                priceMultiplier,
                java.util.Optional.empty(),
                java.util.ArrayList()
            )
        )
    }
}
