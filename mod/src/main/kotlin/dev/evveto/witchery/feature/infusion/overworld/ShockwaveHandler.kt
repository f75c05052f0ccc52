package dev.evveto.witchery.feature.infusion.overworld

import net.minecraft.core.BlockPos
import net.minecraft.core.particles.BlockParticleOption
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.phys.AABB
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The shockwaves of the overworld infusion. A wave starts at a block and grows one block a server
 * tick up to [MAX_RADIUS]; each living entity but its caster that the new ring reaches is thrown
 * away from the centre, and the ground of the ring bursts into its block's particles.
 */
object ShockwaveHandler {
    private const val MAX_RADIUS = 8

    private class Shockwave(val level: ServerLevel, val center: BlockPos, val player: Player) {
        var radius = 0
    }

    private val waves = mutableListOf<Shockwave>()

    fun spawn(level: ServerLevel, pos: BlockPos, player: Player) {
        waves += Shockwave(level, pos, player)
    }

    fun tick() {
        val iterator = waves.iterator()
        while (iterator.hasNext()) {
            val wave = iterator.next()
            wave.radius++
            hitRing(wave)
            if (wave.radius >= MAX_RADIUS) iterator.remove()
        }
    }

    /** Drops every running wave. */
    fun clear() {
        waves.clear()
    }

    private fun hitRing(wave: Shockwave) {
        val cx = wave.center.x + 0.5
        val cz = wave.center.z + 0.5
        val r = wave.radius.toDouble()
        // The ring covers the distances from r - 1 to r, so each entity is hit by one ring only.
        val box = AABB(cx - r, wave.center.y - 1.0, cz - r, cx + r, wave.center.y + 3.0, cz + r)
        wave.level.getEntitiesOfClass(LivingEntity::class.java, box) { it != wave.player }.forEach {
            val dx = it.x - cx
            val dz = it.z - cz
            val distance = sqrt(dx * dx + dz * dz)
            if (distance < r - 1 || distance >= r || distance == 0.0) return@forEach
            // knockback pushes against the direction it is given, hence the minus signs.
            it.knockback(1.0, -dx / distance, -dz / distance)
            it.hurtMarked = true
        }
        // About one particle burst per block of the ring's circumference.
        val steps = (2 * PI * r).toInt()
        for (i in 0 until steps) {
            val angle = 2 * PI * i / steps
            val pos = BlockPos.containing(cx + cos(angle) * r, wave.center.y.toDouble(), cz + sin(angle) * r)
            val state = wave.level.getBlockState(pos)
            if (state.isAir) continue
            wave.level.sendParticles(
                BlockParticleOption(ParticleTypes.BLOCK, state),
                pos.x + 0.5, pos.y + 1.0, pos.z + 0.5, 3, 0.2, 0.1, 0.2, 0.1
            )
        }
    }
}
