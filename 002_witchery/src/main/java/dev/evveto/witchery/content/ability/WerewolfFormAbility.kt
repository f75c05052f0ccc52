/*
 * Toggles the player's werewolf form on the server when they carry the moon charm. Entering the
 * form growls and puffs smoke, returning true; leaving it, lacking the charm, or running on the
 * client returns false.
 */
package dev.evveto.witchery.content.ability

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.api.IAbility
import dev.evveto.witchery.feature.affliction.werewolf.WerewolfEvents
import dev.evveto.witchery.feature.transformation.TransformationHandler
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.world.entity.player.Player

class WerewolfFormAbility : IAbility {
    override val id: ResourceLocation = Witchery.id("werewolf_form")
    override val cooldown: Int = 40

    override fun use(player: Player): Boolean {
        if (player is ServerPlayer) {
            if (WerewolfEvents.hasMoonCharm(player)) {
                if (TransformationHandler.isWerewolf(player)) {
                    // Reverting falls through to the final false, so only transforming reports
                    // success.
                    TransformationHandler.removeForm(player)
                } else {
                    TransformationHandler.setWereWolfForm(player)
                    // A null player sends the growl to all nearby listeners at a deep pitch of
                    // 0.5; then 20 smoke particles spawn one block above the feet, spread 0.5 on
                    // each axis at speed 0.05.
                    player.level().playSound(
                        null,
                        player.blockPosition(),
                        SoundEvents.WOLF_GROWL,
                        SoundSource.PLAYERS,
                        1.0f,
                        0.5f
                    )
                    (player.level() as ServerLevel).sendParticles(
                        ParticleTypes.SMOKE,
                        player.x,
                        player.y + 1,
                        player.z,
                        20,
                        0.5,
                        0.5,
                        0.5,
                        0.05
                    )
                    return true
                }
            }
        }
        return false
    }
}
