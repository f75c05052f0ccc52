/*
 * Summons a Leonard entity either around an entity that drinks the potion or around the point
 * where a thrown potion lands. Both paths go through summonLeonard, which plays a sound only when
 * the spawn succeeds.
 */
package dev.evveto.witchery.content.special_potion

import dev.evveto.witchery.content.entity.LeonardEntity
import dev.evveto.witchery.content.item.WitcheryPotionIngredient
import dev.evveto.witchery.core.api.potion.SpecialPotion
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import dev.evveto.witchery.core.util.WitcheryUtil
import net.minecraft.core.BlockPos
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.level.Level
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3

class SummonLeonardSpecialPotionEffect() : SpecialPotion("summon_leonard") {
    override fun onDrunk(level: Level, owner: LivingEntity?, duration: Int, amplifier: Int) {
        // With no drinker there is no position to use, so nothing is summoned.
        if (owner != null) {
            val vec = owner.position()
            summonLeonard(level, vec)
        }
    }

    override fun onActivated(level: Level, owner: Entity?, hitResult: HitResult, list: List<Entity>, mergedDispersalModifier: WitcheryPotionIngredient.DispersalModifier, duration: Int, amplifier: Int) {
        val location = hitResult.location
        summonLeonard(level, location)
    }

    /**
     * Creates the entity as a mob summon and lets WitcheryUtil.spawnEntityAround place it near
     * pos, passing 8.0 and 16.0.
     */
    fun summonLeonard(level: Level, pos: Vec3) {
        val leonard = WitcheryEntityTypes.LEONARD.get().create(level, EntitySpawnReason.MOB_SUMMONED) as LeonardEntity
        if (WitcheryUtil.spawnEntityAround(level, pos, leonard, 8.0, 16.0)) {
            // A null player means the sound goes to every nearby listener; it plays at volume 1
            // and pitch 0.8 from the block containing pos.
            level.playSound(null, BlockPos.containing(pos), SoundEvents.WITHER_SPAWN, SoundSource.HOSTILE, 1f, 0.8f)
        }
    }
}
