/*
 * Toggles the player between wolf form and normal form on the server, but only while they hold a
 * moon charm. The branch depends only on the isWolf check, and reverting goes through the shared
 * removeForm. Entering the form plays a growl at pitch 0.5 with a burst of smoke.
 */
package dev.evveto.witchery.content.ability

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.api.IAbility
import dev.evveto.witchery.feature.affliction.werewolf.WerewolfEvents
import dev.evveto.witchery.feature.transformation.TransformationHandler
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.world.entity.animal.wolf.WolfSoundVariants
import net.minecraft.world.entity.player.Player

class WolfFormAbility : IAbility {
    override val id: Identifier = Witchery.id("wolf_form")
    override val cooldown: Int = 40

    override fun use(player: Player): Boolean {
        if (player !is ServerPlayer) return false
        if (!WerewolfEvents.hasMoonCharm(player)) return false
        // The sound set is fetched before the branch, so if it is missing this throws even when
        // the player is reverting.
        val sounds = SoundEvents.WOLF_SOUNDS.get(WolfSoundVariants.SoundSet.CLASSIC)!!

        // Wolf Logic
        if (TransformationHandler.isWolf(player)) {
            TransformationHandler.removeForm(player)
            // Returning false after reverting means true is reported only when the form was just
            // applied.
            return false
        } else {
            TransformationHandler.setWolfForm(player)

            player.level().playSound(
                null,
                player.blockPosition(),
                sounds.adultSounds().growlSound().value(),
                SoundSource.PLAYERS,
                1.0f,
                0.5f
            )
            // Twenty smoke particles spread 0.5 blocks each way, one block above the feet, and
            // drift at speed 0.05.
            player.level().sendParticles(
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
