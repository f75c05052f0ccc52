package dev.evveto.witchery.core.api.potion

import dev.evveto.witchery.content.item.WitcheryPotionIngredient
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.level.Level
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.HitResult

/**
 * A brew's special effect, named by [id]: what it does where a thrown brew lands (onActivated,
 * with the entities it splashed) and when it is drunk (onDrunk). Either does nothing unless the
 * potion overrides it.
 */
abstract class SpecialPotion(val id: String) {
    open fun onActivated(
        level: Level, owner: Entity?, hitResult: HitResult, list: List<Entity>,
        mergedDispersalModifier: WitcheryPotionIngredient.DispersalModifier, duration: Int, amplifier: Int,
    ) {}

    open fun onDrunk(level: Level, owner: LivingEntity?, duration: Int, amplifier: Int) {}

    /** The box a splash reaches: [SPLASH_RANGE] blocks each way round the hit, times the range modifier. */
    fun getBox(hitResult: HitResult, modifier: WitcheryPotionIngredient.DispersalModifier): AABB {
        val range = SPLASH_RANGE * modifier.rangeModifier
        return AABB.ofSize(hitResult.location, range * 2, range * 2, range * 2)
    }

    companion object {
        const val SPLASH_RANGE = 2.0
    }
}
