/*
 * Takes the main-hand item from the living entity the caster looks at and tosses it up and toward
 * the caster.
 */
package dev.evveto.witchery.content.symbology

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.api.SymbologySpell
import dev.evveto.witchery.feature.symbology.GridDirection
import dev.evveto.witchery.feature.symbology.SymbologyTargetUtil

import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.Vec3

class WrestFreeSpell : SymbologySpell {
    override val id = Witchery.id("wrest_free")
    override val gridPath = listOf(GridDirection.UP, GridDirection.UP, GridDirection.DOWN)
    override val cost = 300

    override fun onUse(serverLevel: ServerLevel, serverPlayer: ServerPlayer, lookDirection: Vec3, level: Int) {
        val target = SymbologyTargetUtil.getTargetedLivingEntity(serverPlayer, lookDirection) ?: return
        // The stack is read before the hand is cleared, because afterwards mainHandItem would be
        // empty.
        val weapon = target.mainHandItem
        // An empty hand, like a missing target, ends the spell with no change.
        if (weapon.isEmpty) return

        // Disarm
        target.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY)

        // Drop item towards player
        val itemEntity = ItemEntity(serverLevel, target.x, target.y + 0.5, target.z, weapon)
        // Speed is a tenth of the horizontal gap to the caster, so a caster 10 blocks east gives
        // velX 1.0.
        val velX = (serverPlayer.x - target.x) * 0.1
        val velZ = (serverPlayer.z - target.z) * 0.1
        itemEntity.deltaMovement = Vec3(velX, 0.2, velZ)
        serverLevel.addFreshEntity(itemEntity)
    }

    /**
     * Uses the value SymbologySpell declares by default.
     */
    override val maxLevel: Int = super.maxLevel
}
