package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import net.minecraft.core.registries.Registries
import net.minecraft.tags.TagKey
import net.minecraft.world.effect.MobEffect
import net.minecraft.world.entity.EntityType
import net.minecraft.world.item.Item
import net.minecraft.world.item.trading.VillagerTrade
import net.minecraft.world.level.block.Block

/**
 * The mod's tags; their members come from the data packs under data/witchery/tags/.
 */
object WitcheryTags {
    /** Entity types that hunters go after as supernatural prey. */
    val SUPERNATURAL_PREY: TagKey<EntityType<*>> = TagKey.create(Registries.ENTITY_TYPE, Witchery.id("supernatural_prey"))

    /** Entity types besides animals whose blood a werewolf's blood scent picks up. */
    val WEREWOLF_BLOOD_SCENT: TagKey<EntityType<*>> = TagKey.create(Registries.ENTITY_TYPE, Witchery.id("werewolf_blood_scent"))

    /** Animals a ritual's bestial call never brings. */
    val BESTIAL_CALL_BLACKLIST: TagKey<EntityType<*>> = TagKey.create(Registries.ENTITY_TYPE, Witchery.id("bestial_call_blacklist"))
    /** Metal items: armour the overworld infusion strikes through, items it knocks from a hand or pulls. */
    /** Gold tools, which break bramble safely. */
    val GOLD_TOOLS: TagKey<Item> = TagKey.create(Registries.ITEM, Witchery.id("gold_tools"))

    /** What summons Mog and Gulg when used on a patron statue. */
    val NETHER_STAR: TagKey<Item> = TagKey.create(Registries.ITEM, Witchery.id("nether_star"))

    val METAL_ITEMS: TagKey<Item> = TagKey.create(Registries.ITEM, Witchery.id("metal_items"))

    /** Metal blocks the overworld infusion smashes into ingots. */
    val METAL_BLOCKS: TagKey<Block> = TagKey.create(Registries.BLOCK, Witchery.id("metal_blocks"))
    /** Effects that never take hold on a vampire, and on a werewolf. */
    val STATUS_EFFECT_BLACKLIST_VAMPIRE: TagKey<MobEffect> = TagKey.create(Registries.MOB_EFFECT, Witchery.id("status_effect_blacklist_vampire"))
    val STATUS_EFFECT_BLACKLIST_WEREWOLF: TagKey<MobEffect> = TagKey.create(Registries.MOB_EFFECT, Witchery.id("status_effect_blacklist_werewolf"))

    /** The fortune teller's trades by level, 1 to 5; each level's trade set offers from its tag. */
    val FORTUNE_TELLER_LEVEL_1: TagKey<VillagerTrade> = fortuneTellerLevel(1)
    val FORTUNE_TELLER_LEVEL_2: TagKey<VillagerTrade> = fortuneTellerLevel(2)
    val FORTUNE_TELLER_LEVEL_3: TagKey<VillagerTrade> = fortuneTellerLevel(3)
    val FORTUNE_TELLER_LEVEL_4: TagKey<VillagerTrade> = fortuneTellerLevel(4)
    val FORTUNE_TELLER_LEVEL_5: TagKey<VillagerTrade> = fortuneTellerLevel(5)

    private fun fortuneTellerLevel(level: Int): TagKey<VillagerTrade> =
        TagKey.create(Registries.VILLAGER_TRADE, Witchery.id("fortune_teller/level_$level"))
}
