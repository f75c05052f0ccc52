package dev.evveto.witchery.content.item.poppet

import dev.evveto.witchery.content.entity.VoodooPoppetEntity
import dev.evveto.witchery.content.item.BoneNeedleItem
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.feature.poppet.PoppetSearcher
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.ItemUtils
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import kotlin.math.cos
import kotlin.math.sin

/**
 * Voodoo Poppet.
 *
 * Right-click a bound poppet to throw it as a [VoodooPoppetEntity].
 *
 * Right-click with a [BoneNeedleItem] held in the other hand to start using
 * the needle instead. A stab hurts the bound entity regardless of distance.
 * Voodoo Protection Poppets held by the victim block the stab entirely.
 */
class VoodooPoppetItem(properties: Properties, block: Block) : PoppetItem(
    validLocations = emptySet(),  // custom right-click handling; no auto-placement
    bindingSlots = 1,
    properties = properties.durability(30),
    block = block
) {

    // ── Right-click handling ──────────────────────────────────────────────────

    override fun use(level: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.getItemInHand(hand)
        val otherHand = if (hand == InteractionHand.MAIN_HAND) InteractionHand.OFF_HAND else InteractionHand.MAIN_HAND
        val otherStack = player.getItemInHand(otherHand)

        // Priority: if the other hand has a bone needle, stab instead of throw
        if (otherStack.item is BoneNeedleItem) {
            // The needle's use starts only on the server. Both sides still return success, so the
            // throw below never runs while a needle is in the other hand.
            if (!level.isClientSide) {
                ItemUtils.startUsingInstantly(level, player, otherHand)
            }
            return InteractionResultHolder.success(stack)
        }

        // No needle — throw the poppet as a world entity
        val binding = stack.get(WitcheryDataComponents.POPPET_BINDING.get())
        // An unbound poppet can't be thrown; the click passes.
        if (binding == null || binding.primary == null) return InteractionResultHolder.pass(stack)

        if (!level.isClientSide && level is ServerLevel) {
            throwPoppet(stack, level, player)
        }
        return InteractionResultHolder.success(stack)
    }

    private fun throwPoppet(stack: ItemStack, level: ServerLevel, player: Player) {
        val speed = 0.5f
        val eyeY = player.eyeY - 0.1
        // Rotations are in degrees and converted to radians. yRot 0 with xRot 0 gives a velocity
        // of (0, 0, 0.5), straight along +Z.
        val rotY = player.yRot * (Math.PI.toFloat() / 180f)
        val rotX = player.xRot * (Math.PI.toFloat() / 180f)
        // The entity gets its own one-item copy, taken before the held stack is shrunk.
        val thrown = stack.copyWithCount(1)
        val entity = VoodooPoppetEntity(level, player.x, eyeY, player.z, thrown).also {
            it.deltaMovement = net.minecraft.world.phys.Vec3(
                (-sin(rotY) * cos(rotX) * speed).toDouble(),
                (-sin(rotX) * speed).toDouble(),
                (cos(rotY) * cos(rotX) * speed).toDouble()
            )
            // 40 ticks is 2 seconds at 20 ticks per second.
            it.setPickUpDelay(40)   // 2 s pickup delay
        }
        level.addFreshEntity(entity)
        stack.shrink(1)
    }

    // ── Stab ──────────────────────────────────────────────────────────────────

    /**
     * Hurts the entity bound to this poppet.
     * Blocked if the victim has a Voodoo Protection Poppet; a player user is told so.
     */
    fun stab(stack: ItemStack, level: ServerLevel, user: LivingEntity) {
        val binding = stack.get(WitcheryDataComponents.POPPET_BINDING.get()) ?: return
        val boundUUID = binding.primary ?: return
        // The bound entity must be loaded in this level, or the stab does nothing and costs no
        // durability.
        val bound = level.getEntity(boundUUID) as? LivingEntity ?: return

        // Voodoo Protection Poppet check — blocks the attack and destroys this poppet
        if (PoppetSearcher.hasVoodooProtectionPoppet(bound)) {
            // A blocked stab empties the whole stack, whatever its count.
            stack.shrink(stack.count)
            if (user is Player) {
                user.sendSystemMessage(Component.translatable("item.witchery.voodoo_poppet.blocked"))
            }
            return
        }

        val strength = level.damageSources().magic()
        // A fixed 3 points of magic damage, which is 1.5 hearts, from any distance.
        bound.hurt(strength, STAB_DAMAGE)
        // Durability is spent only after a stab lands.
        damagePoppet(stack, user)
    }

    companion object {
        const val THROW_POWER  = 0.5f
        private const val STAB_DAMAGE = 3f
        const val PICKUP_DELAY_TICKS = 40
    }
}
