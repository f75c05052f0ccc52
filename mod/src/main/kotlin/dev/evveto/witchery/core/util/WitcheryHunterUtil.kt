package dev.evveto.witchery.core.util

import dev.evveto.witchery.feature.affliction.vampire.VampirePlayerAttachment
import dev.evveto.witchery.feature.affliction.werewolf.WerewolfPlayerAttachment
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player

/**
 * What hunters count as supernatural.
 */
object WitcheryHunterUtil {
    /** A player is supernatural while it is a vampire or a werewolf; nothing else is, by affliction. */
    fun isSupernaturalTarget(entity: LivingEntity): Boolean =
        entity is Player &&
            (VampirePlayerAttachment.getData(entity).isVampire || WerewolfPlayerAttachment.getData(entity).isWerewolf)
}
