/*
 * Transfixes a villager-like target so it looks at the player's eyes, and also mesmerizes it at
 * vampire level 8 or higher. Without an entity target it ray-casts to the block the player looks
 * at and acts on the captive found there; with a target it acts on that entity directly.
 */
package dev.evveto.witchery.content.ability

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.api.IAbility
import dev.evveto.witchery.core.api.VillagerTransfix
import dev.evveto.witchery.feature.affliction.vampire.VampireArmorSetBonus
import dev.evveto.witchery.feature.affliction.vampire.VampirePlayerAttachment
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.player.Player
import net.minecraft.world.phys.BlockHitResult

class TransfixAbility : IAbility {
    override val id: ResourceLocation = Witchery.id("transfix")
    override val cooldown = 40 // 2 seconds
    override val requiresTarget = true

    override fun use(player: Player): Boolean {
        if (player !is ServerPlayer) return false
        // Falls back to 5.0 blocks when the player has no block-interaction-range attribute.
        val reach = player.getAttribute(Attributes.BLOCK_INTERACTION_RANGE)?.value ?: 5.0
        // Uses partial tick 0 and passes false so fluids are not hit; only a block hit continues.
        val hit = player.pick(reach, 0f, false)
        if (hit !is BlockHitResult) return false
        val level = player.level() as? ServerLevel ?: return true
        val pos = hit.blockPos

        // No captive at that block means failure, while a captive lacking VillagerTransfix still
        // counts as success.
        val captive = DrinkBloodAbility.resolveCageCaptive(level, pos) ?: return false
        if (captive !is VillagerTransfix) return true

        captive.`witchery$setTransfixedLookVector`(
            player.eyePosition,
            VampireArmorSetBonus.transfixTicks(player)
        )
        // Mesmerism is tied to this player's UUID and lasts for the armor-bonus mesmerize
        // duration.
        if (VampirePlayerAttachment.getData(player).level >= 8) {
            captive.`witchery$setMesmerized`(player.uuid, VampireArmorSetBonus.mesmerizeTicks(player))
        }
        return true
    }

    override fun use(player: Player, target: Entity): Boolean {
        // Non-living or non-VillagerTransfix targets return true with no effect applied.
        if (player !is ServerPlayer || target !is LivingEntity) return true
        if (target !is VillagerTransfix) return true
        target.`witchery$setTransfixedLookVector`(
            player.eyePosition,
            VampireArmorSetBonus.transfixTicks(player)
        )
        if (VampirePlayerAttachment.getData(player).level >= 8) {
            target.`witchery$setMesmerized`(player.uuid, VampireArmorSetBonus.mesmerizeTicks(player))
        }
        return true
    }

}
