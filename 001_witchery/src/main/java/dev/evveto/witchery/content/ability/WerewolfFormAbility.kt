/*
 * Toggles the player into or out of werewolf form on the server, but only while they hold a moon
 * charm. Entering the form plays a deep growl and angry-villager particles. The result is true
 * only when the form was just applied, so false covers the client, a missing charm and reverting.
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

class WerewolfFormAbility : IAbility {
    override val id: Identifier = Witchery.id("werewolf_form")
    override val cooldown: Int = 40

    override fun use(player: Player): Boolean {
        if (player !is ServerPlayer) return false
        if (!WerewolfEvents.hasMoonCharm(player)) return false
        // The lookup is forced non-null, so a missing classic wolf sound set throws here even when
        // the player is only reverting.
        val sounds = SoundEvents.WOLF_SOUNDS.get(WolfSoundVariants.SoundSet.CLASSIC)!!
        // Werewolf Logic
        if (TransformationHandler.isWerewolf(player)) {
            TransformationHandler.removeForm(player)
            return false
        } else {
            TransformationHandler.setWereWolfForm(player)

            // Pitch 0.2 makes this growl much lower than the wolf form's 0.5.
            player.level().playSound(
                null,
                player.blockPosition(),
                sounds.adultSounds().growlSound().value(),
                SoundSource.PLAYERS,
                1.0f,
                0.2f
            )
            // Ten particles are spread 0.5 blocks each way, one block above the feet, with no
            // drift.
            player.level().sendParticles(
                ParticleTypes.ANGRY_VILLAGER,
                player.x,
                player.y + 1,
                player.z,
                10,
                0.5,
                0.5,
                0.5,
                0.0
            )
            return true
        }
    }
}
