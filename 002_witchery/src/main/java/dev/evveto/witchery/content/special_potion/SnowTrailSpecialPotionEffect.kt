/*
 * Covers the area of a splash with a thin layer of snow and gives a snow-trail effect to the
 * living entities the potion touched. Snow is only placed on a server level, while the effect is
 * applied to entities on whichever side this runs.
 */
package dev.evveto.witchery.content.special_potion

import dev.evveto.witchery.content.item.WitcheryPotionIngredient
import dev.evveto.witchery.core.api.potion.SpecialPotion
import dev.evveto.witchery.core.registry.WitcheryMobEffects
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.phys.HitResult

class SnowTrailSpecialPotionEffect() : SpecialPotion("snow_trail") {
    override fun onActivated(level: Level, owner: Entity?, hitResult: HitResult, list: List<Entity>, mergedDispersalModifier: WitcheryPotionIngredient.DispersalModifier, duration: Int, amplifier: Int) {
        val box = getBox(hitResult, mergedDispersalModifier)

        if (level is ServerLevel) {
            // Visits every block position inside the dispersal box, corners included, and places
            // default snow only where the block is air and the block below has a sturdy top face.
            BlockPos.betweenClosedStream(box).forEach { pos: BlockPos ->
                val down = pos.below()
                if (level.getBlockState(pos).isAir && level.getBlockState(down)
                        .isFaceSturdy(level, down, Direction.UP)
                ) {
                    level.setBlockAndUpdate(pos, Blocks.SNOW.defaultBlockState())
                }
            }

        }
        // The entity list comes from the caller, not the box.
        val trailedEntities = list.filterIsInstance<LivingEntity>()
        trailedEntities.forEach {
            // Each living entity gets its own instance, built from the potion's duration and
            // amplifier.
            it.addEffect(MobEffectInstance(WitcheryMobEffects.SNOW_TRAIL, duration, amplifier))
        }
    }

}
