/*
 * A single-slot poppet with 30 durability and no placement locations, used to hurt the entity
 * bound to it. Using it with a bone needle in the other hand starts the needle's use. Otherwise a
 * bound poppet is thrown as a VoodooPoppetEntity. stab does the damage: it finds the bound entity
 * in the given level, gives way to a voodoo ward sigil or a voodoo protection poppet, then deals 3
 * magic damage and uses up one durability point.
 */
package dev.evveto.witchery.content.item.poppet

import dev.evveto.witchery.content.entity.VoodooPoppetEntity
import dev.evveto.witchery.content.item.BoneNeedleItem
import dev.evveto.witchery.content.sigil.SigilOfVoodooWard
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.feature.poppet.PoppetSearcher
import kotlin.math.cos
import kotlin.math.sin
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.ItemUtils
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block

class VoodooPoppetItem(properties: Properties, block: Block) : PoppetItem(
    validLocations = emptySet(),
    bindingSlots = 1,
    properties.durability(30),
    block
) {

    override fun use(level: Level, player: Player, hand: InteractionHand): InteractionResult {
        val stack = player.getItemInHand(hand)

        val otherHand = if (hand == InteractionHand.MAIN_HAND) InteractionHand.OFF_HAND else InteractionHand.MAIN_HAND
        val otherItem = player.getItemInHand(otherHand)
        // The needle check comes before the binding check, so even an unbound poppet lets the
        // needle start; its use begins on the server only.
        if (otherItem.item is BoneNeedleItem) {
            if (!level.isClientSide) {
                ItemUtils.startUsingInstantly(level, player, otherHand)
            }
            return InteractionResult.SUCCESS
        }

        // An unbound poppet, or one with no primary, passes and is not thrown.
        val binding = stack.get(WitcheryDataComponents.POPPET_BINDING.get()) ?: return InteractionResult.PASS
        if (binding.primary == null) return InteractionResult.PASS

        if (!level.isClientSide && level is ServerLevel) {
            throwPoppet(stack, level, player)
        }

        return InteractionResult.SUCCESS
    }

    private fun throwPoppet(stack: ItemStack, level: ServerLevel, player: Player) {
        // Converts yaw and pitch from degrees to radians.
        val yRotRad = player.yRot * (Math.PI.toFloat() / 180f)
        val xRotRad = player.xRot * (Math.PI.toFloat() / 180f)

        val spawnX = player.x
        val spawnY = player.eyeY - 0.1
        val spawnZ = player.z

        // The entity carries a one-item copy, and the held stack shrinks by one after the entity
        // spawns.
        val throwStack = stack.copyWithCount(1)
        val poppetEntity = VoodooPoppetEntity(level, spawnX, spawnY, spawnZ, throwStack)

        // This is the look vector scaled by THROW_POWER. For example, yaw 0 and pitch 0 give (0,
        // 0, 0.5), straight along +Z.
        val dx: Float = -sin(yRotRad) * cos(xRotRad) * THROW_POWER
        val dy: Float = -sin(xRotRad) * THROW_POWER
        val dz: Float = cos(yRotRad) * cos(xRotRad) * THROW_POWER

        poppetEntity.setDeltaMovement(
            dx.toDouble(),
            dy.toDouble(),
            dz.toDouble()
        )
        // Nothing can pick the poppet up for 40 ticks after the throw.
        poppetEntity.setPickUpDelay(PICKUP_DELAY_TICKS)
        level.addFreshEntity(poppetEntity)
        stack.shrink(1)
    }

    fun stab(stack: ItemStack, level: ServerLevel, user: LivingEntity) {
        val binding = stack.get(WitcheryDataComponents.POPPET_BINDING.get()) ?: return
        val boundUUID = binding.primary ?: return
        // The bound entity must be loaded in the same level passed to stab, or nothing happens.
        val bound = level.getEntity(boundUUID) as? LivingEntity ?: return
        // A completed voodoo ward near a player keeps the stab off it; the poppet is not worn.
        if (bound is Player && SigilOfVoodooWard.protects(level, bound)) return

        // A protection poppet uses up the whole voodoo stack, and the bound entity takes no
        // damage.
        if (PoppetSearcher.hasVoodooProtectionPoppet(bound)) {
            stack.shrink(stack.count)
            if (user is Player) {
                user.sendOverlayMessage(Component.translatable("item.witchery.voodoo_poppet.blocked"))
            }
            return
        }

        // The stab deals magic damage, then removes one durability point through the user's used
        // hand.
        bound.hurtServer(level, level.damageSources().magic(), STAB_DAMAGE)
        damagePoppet(stack, user)
    }

    companion object {
        const val THROW_POWER = 0.5f
        private const val STAB_DAMAGE = 3f
        const val PICKUP_DELAY_TICKS = 40
    }
}
