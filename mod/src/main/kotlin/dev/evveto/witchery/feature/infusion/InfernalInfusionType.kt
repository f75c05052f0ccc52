package dev.evveto.witchery.feature.infusion

import dev.evveto.witchery.feature.infusion.infernal.EnthrallPlayerAttachment
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.Mob
import net.minecraft.world.entity.player.Player

/**
 * Infernal Infusion:
 *
 * - Left click on a creature that can be enthralled: holds it in thrall (EnthrallPlayerAttachment).
 * - Any other left click: uses the enthralled creature's power (CreatureType) toward where the
 *   player looks, for the power's cost in charge.
 */
class InfernalInfusionType : InfusionType("infernal") {

    override fun leftClickEntity(player: Player, entity: Entity?): Boolean {
        if (player.level().isClientSide) return false
        val struck = (entity as? Mob)?.let { CreatureType.fromEntity(it) }
        if (struck != null && struck.canBeEnthralled) {
            EnthrallPlayerAttachment.setData(player, EnthrallPlayerAttachment.Data(struck))
            return true
        }
        val creature = EnthrallPlayerAttachment.getData(player).creature
        if (creature == CreatureType.NONE || InfusionPlayerAttachment.getInfusionCharge(player) < creature.getCost()) return false
        // Only a power that took effect costs charge.
        if (!creature.usePower(player, player.level(), player.lookAngle, player.pick(REACH, 0f, false))) return false
        InfusionHandler.decreaseInfusionCharge(player, creature.getCost())
        return true
    }

    companion object {
        private const val REACH = 20.0
    }
}
