/*
 * Summons a tamed wolf pack in a circle around the player on the server, buffing each wolf and
 * marking it as summoned with a limited duration, then howls once. Both use overloads ignore any
 * target and run the same summon path.
 */
package dev.evveto.witchery.content.ability

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.api.IAbility
import dev.evveto.witchery.core.api.SummonedWolf
import dev.evveto.witchery.core.registry.WitcherySounds
import dev.evveto.witchery.feature.transformation.TransformationHandler
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundSource
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.player.Player
import kotlin.math.cos
import kotlin.math.sin

class PackSummonAbility : IAbility {
    override val id: ResourceLocation = Witchery.id("pack_summon")
    override val cooldown: Int = 1200

    override fun use(player: Player): Boolean {
        return summon(player)
    }

    override fun use(player: Player, target: Entity): Boolean {
        return summon(player)
    }

    private fun summon(player: Player): Boolean {
        // On the client nothing spawns, but true is still returned.
        if (player !is ServerPlayer) return true
        // Werewolves get three wolves, everyone else two.
        val count = if (TransformationHandler.isWerewolf(player)) 3 else 2
        for (w in 0 until count) {
            // A null result skips that wolf, so fewer may spawn.
            val wolf = EntityType.WOLF.create(player.level()) ?: continue
            // Spread the wolves evenly on a circle around the player
            val angle = 2 * Math.PI * w / count
            wolf.moveTo(
                player.x + 2 * cos(angle),
                player.y,
                player.z + 2 * sin(angle),
                player.yRot,
                0f
            )
            wolf.tame(player)
            wolf.ownerUUID = player.uuid
            (wolf as SummonedWolf).`witchery$setSummoned`(true)
            // The cast on the line above smart-casts wolf to SummonedWolf, which is why this call
            // needs no second cast.
            wolf.`witchery$setSummonDuration`(600) // 30 seconds
            wolf.addEffect(MobEffectInstance(MobEffects.DAMAGE_BOOST, 2400, 1))
            wolf.addEffect(MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 2400, 0))
            wolf.addEffect(MobEffectInstance(MobEffects.REGENERATION, 2400, 0))
            player.level().addFreshEntity(wolf)
            (player.level() as ServerLevel).sendParticles(ParticleTypes.HEART, wolf.x, wolf.y + 1, wolf.z, 5, 0.5, 0.5, 0.5, 0.0)
        }
        // Played once after the loop; a null player argument sends it to everyone nearby, the
        // summoner included.
        player.level().playSound(
            null,
            player.blockPosition(),
            WitcherySounds.WOLF_HOWL.get(),
            SoundSource.PLAYERS,
            1.5f,
            1.2f
        )
        return true
    }
}
