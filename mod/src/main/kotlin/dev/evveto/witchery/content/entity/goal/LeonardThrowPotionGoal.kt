package dev.evveto.witchery.content.entity.goal

import dev.evveto.witchery.content.entity.LeonardEntity
import java.util.EnumSet
import kotlin.math.sqrt
import net.minecraft.world.entity.ai.goal.Goal
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion
import net.minecraft.world.item.Items
import net.minecraft.world.item.alchemy.PotionContents

/**
 * Leonard's potion throw: while his target is in sight, more than [minDistance] and at most
 * [maxDistance] blocks away, he stands and lobs a splash potion of his phase's pool (selectPotion)
 * at it, then waits getPotionCooldown() ticks; nearer, his melee takes over.
 */
class LeonardThrowPotionGoal(
    private val leonard: LeonardEntity,
    private val maxDistance: Double,
    private val minDistance: Double
) : Goal() {
    private var cooldown = 0

    init {
        flags = EnumSet.of(Flag.MOVE, Flag.LOOK)
    }

    override fun canUse(): Boolean {
        val target = leonard.target ?: return false
        val distance = leonard.distanceTo(target)
        return target.isAlive && distance > minDistance && distance <= maxDistance && leonard.sensing.hasLineOfSight(target)
    }

    override fun tick() {
        val target = leonard.target ?: return
        leonard.navigation.stop()
        leonard.lookControl.setLookAt(target, 30f, 30f)
        if (--cooldown > 0) return
        cooldown = leonard.getPotionCooldown()

        val potion = ThrownSplashPotion(leonard.level(), leonard, PotionContents.createItemStack(Items.SPLASH_POTION, leonard.selectPotion()))
        val dx = target.x - leonard.x
        val dy = target.eyeY - 1.1 - potion.y
        val dz = target.z - leonard.z
        // Aimed up by a fifth of the distance, as a witch lobs hers.
        potion.shoot(dx, dy + sqrt(dx * dx + dz * dz) * 0.2, dz, 0.75f, 8.0f)
        leonard.level().addFreshEntity(potion)
        leonard.triggerThrowAnim()
    }
}
