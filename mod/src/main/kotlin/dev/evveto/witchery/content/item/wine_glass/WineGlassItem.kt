package dev.evveto.witchery.content.item.wine_glass

import dev.evveto.witchery.core.api.event.VampireAfflictionEvent
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.npc.villager.Villager
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent

/**
 * A wine glass; the blood it may hold is told by its components (VAMPIRE_BLOOD for a vampire's).
 */
class WineGlassItem(properties: Properties) : Item(properties) {

    companion object {
        /**
         * A player who uses a glass of vampire blood on a villager with empty hands gives it one
         * glass to hold (and drink), fires VampireAfflictionEvent.VillagerHalfBlooded and ends the
         * click there.
         */
        fun applyWineOnVillager(event: PlayerInteractEvent.EntityInteract, player: Player, target: Entity) {
            val stack = player.getItemInHand(event.hand)
            if (target !is Villager || stack.item !is WineGlassItem || !stack.has(WitcheryDataComponents.VAMPIRE_BLOOD.get())) return
            if (!target.mainHandItem.isEmpty) return
            target.setItemInHand(InteractionHand.MAIN_HAND, stack.split(1))
            if (player is ServerPlayer) NeoForge.EVENT_BUS.post(VampireAfflictionEvent.VillagerHalfBlooded(player, target))
            event.cancellationResult = InteractionResult.SUCCESS
            event.isCanceled = true
        }
    }
}
