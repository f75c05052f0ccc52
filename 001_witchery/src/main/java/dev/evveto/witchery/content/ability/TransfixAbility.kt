/*
 * Locks a villager's gaze on the vampire's eye position and, at vampire level 8 or above, also
 * mesmerizes it, with both durations taken from the armor set bonus. The targeted overload acts on
 * the given entity directly. The untargeted one finds a caged captive by ray-picking the block the
 * player is looking at.
 */
package dev.evveto.witchery.content.ability

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.api.IAbility
import dev.evveto.witchery.core.api.VillagerTransfix
import dev.evveto.witchery.feature.affliction.vampire.VampireArmorSetBonus
import dev.evveto.witchery.feature.affliction.vampire.VampirePlayerAttachment
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.player.Player
import net.minecraft.world.phys.BlockHitResult

class TransfixAbility : IAbility {
    override val id: Identifier = Witchery.id("transfix")
    override val cooldown: Int = 40
    override val requiresTarget: Boolean = true

    override fun use(player: Player): Boolean {
        if (player !is ServerPlayer) return false
        // Reach follows the player's block interaction range and falls back to 5 blocks when the
        // attribute is absent.
        val reach = player.getAttribute(Attributes.BLOCK_INTERACTION_RANGE)?.value ?: 5.0
        val hit = player.pick(reach, 0f, false)
        if (hit !is BlockHitResult) return false
        val captive = DrinkBloodAbility.resolveCageCaptive(player.level(), hit.blockPos) ?: return false
        // A captive that cannot be transfixed still counts as a use: the call returns true with no
        // effect.
        if (captive !is VillagerTransfix) return true
        captive.`witchery$setTransfixedLookVector`(player.getEyePosition(), VampireArmorSetBonus.transfixTicks(player))
        if (VampirePlayerAttachment.getData(player).level >= 8) {
            captive.`witchery$setMesmerized`(player.uuid, VampireArmorSetBonus.mesmerizeTicks(player))
        }
        return true
    }

    override fun use(player: Player, target: Entity): Boolean {
        // Unlike the untargeted overload, this one returns true on the client and for non-living
        // targets, and does nothing in those cases.
        if (player !is ServerPlayer || target !is LivingEntity) return true
        if (target !is VillagerTransfix) return true
        target.`witchery$setTransfixedLookVector`(player.getEyePosition(), VampireArmorSetBonus.transfixTicks(player))
        if (VampirePlayerAttachment.getData(player).level >= 8) {
            target.`witchery$setMesmerized`(player.uuid, VampireArmorSetBonus.mesmerizeTicks(player))
        }
        return true
    }
}
