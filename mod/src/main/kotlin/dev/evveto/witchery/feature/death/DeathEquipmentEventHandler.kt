package dev.evveto.witchery.feature.death

import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent

/**
 * Keeps track of players wearing Death's equipment.
 */
object DeathEquipmentEventHandler {

    /**
     * When a player's equipment changes, whether it now wears Death's hood, robe and boots together
     * is stored in DeathPlayerAttachment (and synced) if that changed.
     */
    fun onEquipmentChange(event: LivingEquipmentChangeEvent) {
        val player = event.entity as? Player ?: return
        val wearing = player.getItemBySlot(EquipmentSlot.HEAD).`is`(WitcheryItems.DEATH_HOOD.get()) &&
            player.getItemBySlot(EquipmentSlot.CHEST).`is`(WitcheryItems.DEATH_ROBE.get()) &&
            player.getItemBySlot(EquipmentSlot.FEET).`is`(WitcheryItems.DEATH_BOOTS.get())
        if (DeathPlayerAttachment.getData(player).wearingDeathSet != wearing) {
            DeathPlayerAttachment.setData(player, DeathPlayerAttachment.Data(wearingDeathSet = wearing))
        }
    }
}
