/*
 * Tames wild animals in a splash area for the throwing player and clears the owner of animals that
 * are already tame. The entities are found again inside the dispersal box rather than taken from
 * the passed list, and only a player owner triggers anything. Untamed animals walk toward the
 * player, become its pets and show hearts. Tamed ones near the player walk away, lose their owner
 * and show smoke.
 */
package dev.evveto.witchery.content.special_potion

import dev.evveto.witchery.content.item.WitcheryPotionIngredient
import dev.evveto.witchery.core.api.potion.SpecialPotion
import net.minecraft.core.particles.ParticleOptions
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.TamableAnimal
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.phys.HitResult
import kotlin.math.cos
import kotlin.math.sin

class TameAnimalsSpecialPotionEffect : SpecialPotion("tame_animals") {

    override fun onActivated(level: Level, owner: Entity?, hitResult: HitResult, list: List<Entity>, mergedDispersalModifier: WitcheryPotionIngredient.DispersalModifier, duration: Int, amplifier: Int) {
        val box = getBox(hitResult, mergedDispersalModifier)

        if (owner is Player) {
            val entitiesInBox = level.getEntitiesOfClass(LivingEntity::class.java, box)
            for (it in entitiesInBox) {
                if (it is TamableAnimal) {
                    if (!it.isTame) {
                        // The animal is sent walking to the player at speed 1.0 and then tamed to
                        // that player.
                        it.navigation.moveTo(owner, 1.0)
                        it.tame(owner)
                        val particleOptions: ParticleOptions = ParticleTypes.HEART
                        // 0..6 is inclusive, so seven particles are added.
                        for (i in 0..6) {
                            // Each particle gets a small random velocity: a Gaussian value scaled
                            // by 0.02 on every axis.
                            val d = it.random.nextGaussian() * 0.02
                            val e = it.random.nextGaussian() * 0.02
                            val f = it.random.nextGaussian() * 0.02
                            // Particles spawn at a random point within the animal's width, at a
                            // random height plus 0.5.
                            it.level().addParticle(
                                particleOptions,
                                it.getRandomX(1.0),
                                it.randomY + 0.5,
                                it.getRandomZ(1.0),
                                d,
                                e,
                                f
                            )
                        }
                    } else {
                        val dx = it.x - owner.x
                        val dz = it.z - owner.z
                        // Only horizontal distance counts. For example, dx 2 and dz 1 give about
                        // 2.24, which is under 3, so the animal is sent away.
                        val distance = kotlin.math.sqrt(dx * dx + dz * dz)
                        if (distance < 3.0) {
                            val randomDirection = it.random.nextDouble() * 360.0
                            // The target lies 5 blocks from the animal's current position along a
                            // random angle, at the animal's own height.
                            val newX = it.x + cos(randomDirection) * 5.0
                            val newZ = it.z + sin(randomDirection) * 5.0
                            it.navigation.moveTo(newX, it.y, newZ, 1.0)
                        }
                        // The tame flag stays set while the owner UUID is cleared, leaving the
                        // animal tamed but with no owner.
                        it.setTame(true, true)
                        it.ownerUUID = null
                        val particleOptions: ParticleOptions = ParticleTypes.SMOKE
                        for (i in 0..6) {
                            val d = it.random.nextGaussian() * 0.02
                            val e = it.random.nextGaussian() * 0.02
                            val f = it.random.nextGaussian() * 0.02
                            it.level().addParticle(
                                particleOptions,
                                it.getRandomX(1.0),
                                it.randomY + 0.5,
                                it.getRandomZ(1.0),
                                d,
                                e,
                                f
                            )
                        }
                    }
                }
            }
        }
    }
}
