/*
 * Spawns a small pack of tamed, buffed wolves around the player on the server, then plays one
 * howl. Both use overloads ignore any target and share the same summon routine, and werewolves get
 * a third wolf instead of two.
 */
package dev.evveto.witchery.content.ability

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.api.IAbility
import dev.evveto.witchery.core.api.SummonedWolf
import dev.evveto.witchery.core.registry.WitcherySounds
import dev.evveto.witchery.feature.transformation.TransformationHandler
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundSource
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityReference
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.player.Player
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

class PackSummonAbility : IAbility {
    override val id: Identifier = Witchery.id("pack_summon")
    override val cooldown: Int = 1200

    override fun use(player: Player): Boolean {
        return summon(player)
    }

    override fun use(player: Player, target: Entity): Boolean {
        return summon(player)
    }

    private fun summon(player: Player): Boolean {
        // On the client nothing spawns, but the call still reports success.
        if (player !is ServerPlayer) return true

        val count = if (TransformationHandler.isWerewolf(player)) 3 else 2
        for (i in 0 until count) {
            // A wolf that cannot be created is skipped, but the rest keep their own slots on the
            // circle, so the pack may have a gap.
            val wolf = EntityType.WOLF.create(player.level(), EntitySpawnReason.MOB_SUMMONED) ?: continue
            // Spread the wolves evenly on a circle around the player
            val angle = (2 * PI * i) / count
            // The radius is 2 blocks: with 3 wolves the angles are 0, 120 and 240 degrees, so the
            // first lands at x+2; with 2 wolves they stand at x+2 and x-2 on the player's z.
            wolf.snapTo(player.x + cos(angle) * 2, player.y, player.z + sin(angle) * 2, player.yRot, 0f)
            wolf.tame(player)
            wolf.setOwnerReference(EntityReference.of(player.uuid))
            // The cast assumes every created wolf implements SummonedWolf and throws
            // ClassCastException otherwise.
            val summoned = wolf as SummonedWolf
            summoned.`witchery$setSummoned`(true)
            summoned.`witchery$setSummonDuration`(600)
            // Effect durations are in ticks, so 2400 is two minutes; amplifier 1 gives Strength
            // II, while the others stay at level I.
            wolf.addEffect(MobEffectInstance(MobEffects.STRENGTH, 2400, 1))
            wolf.addEffect(MobEffectInstance(MobEffects.RESISTANCE, 2400, 0))
            wolf.addEffect(MobEffectInstance(MobEffects.REGENERATION, 2400, 0))
            player.level().addFreshEntity(wolf)
            player.level().sendParticles(ParticleTypes.HEART, wolf.x, wolf.y + 1, wolf.z, 5, 0.5, 0.5, 0.5, 0.0)
        }

        // The howl plays once per use, even if no wolf could be created.
        player.level().playSound(null, player.blockPosition(), WitcherySounds.WOLF_HOWL.get(), SoundSource.PLAYERS, 1.5f, 1.2f)
        return true
    }
}
