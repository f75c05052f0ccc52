/*
 * Describes the items a coven recruit can ask for, grouped into difficulty tiers picked by coven
 * size. Each entry holds a provider rather than an item, so the item is fetched only when
 * displayName or matches runs. choose picks a tier, then an entry from it at random; matches
 * checks a stack against that entry.
 */
package dev.evveto.witchery.feature.coven

import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.network.chat.Component
import net.minecraft.util.RandomSource
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

enum class CovenRecruitmentRequest(
    val id: String,
    private val itemProvider: () -> Item,
    private val requiresChargedAttunedStone: Boolean = false
) {
    WHIFF_OF_MAGIC("whiff_of_magic", { WitcheryItems.WHIFF_OF_MAGIC.get() }),
    WOOL_OF_BAT("wool_of_bat", { WitcheryItems.WOOL_OF_BAT.get() }),
    TONGUE_OF_DOG("tongue_of_dog", { WitcheryItems.TONGUE_OF_DOG.get() }),
    REFINED_EVIL("refined_evil", { WitcheryItems.REFINED_EVIL.get() }),
    SPECTRAL_DUST("spectral_dust", { WitcheryItems.SPECTRAL_DUST.get() }),
    MUTATING_SPRIG("mutating_sprig", { WitcheryItems.MUTATING_SPRIG.get() }),
    BREW_OF_SLEEPING("brew_of_sleeping", { WitcheryItems.BREW_OF_SLEEPING.get() }),
    DROP_OF_LUCK("drop_of_luck", { WitcheryItems.DROP_OF_LUCK.get() }),
    CHARGED_ATTUNED_STONE("charged_attuned_stone", { WitcheryItems.ATTUNED_STONE.get() }, true),
    BREW_OF_OBLIVION("brew_of_oblivion", { WitcheryItems.BREW_OF_OBLIVION.get() }),
    DEMON_HEART("demon_heart", { WitcheryItems.DEMON_HEART.get() });

    /**
     * The charged stone uses its own translation key, since the plain attuned stone's name would
     * not say it must be charged.
     */
    fun displayName(): Component =
        if (requiresChargedAttunedStone) {
            Component.translatable("witchery.coven.charged_attuned_stone")
        } else {
            ItemStack(itemProvider()).hoverName
        }

    fun matches(stack: ItemStack): Boolean {
        if (!stack.`is`(itemProvider())) return false
        if (requiresChargedAttunedStone) {
            // Comparing with true makes a stack without the component count as uncharged.
            return stack.get(WitcheryDataComponents.ATTUNED.get()) == true
        }
        return true
    }

    companion object {
        private val EASY = listOf(WHIFF_OF_MAGIC, WOOL_OF_BAT, TONGUE_OF_DOG)
        private val MEDIUM = listOf(REFINED_EVIL, SPECTRAL_DUST, MUTATING_SPRIG, BREW_OF_SLEEPING)
        private val HARD = listOf(DROP_OF_LUCK, CHARGED_ATTUNED_STONE, BREW_OF_OBLIVION)
        private val VERY_HARD = listOf(DEMON_HEART)

        /**
         * A null or unknown id gives null.
         */
        fun byId(id: String?): CovenRecruitmentRequest? = entries.firstOrNull { it.id == id }

        fun choose(covenSize: Int, random: RandomSource): CovenRecruitmentRequest {
            val pool = when {
                // For example, a coven of 3 falls in MEDIUM, so each of its four entries has a
                // 1-in-4 chance; negative sizes reach else and get DEMON_HEART.
                covenSize in 0..1 -> EASY
                covenSize in 2..5 -> MEDIUM
                covenSize in 6..8 -> HARD
                else -> VERY_HARD
            }
            return pool[random.nextInt(pool.size)]
        }
    }
}
