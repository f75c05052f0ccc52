/*
 * When a dropped contract item entity is destroyed on the server, this checks that the owner still
 * holds the matching contract, removes it, registers a portal contract for the pair id, and turns
 * the pair's linked mirrors into a single portal. The owner comes from the second entry of the
 * ordered player list component, and the tooltip shows names from the first two entries. The
 * liveness check runs before any change, so destroying a copy whose contract is already gone does
 * nothing.
 */
package dev.evveto.witchery.content.item

import dev.evveto.witchery.content.block.mirror.MirrorBlockEntity
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.feature.contract.PlayerContractAttachment
import dev.evveto.witchery.feature.mirror.MirrorPortalContractAttachment
import dev.evveto.witchery.feature.mirror.MirrorRegistryAttachment
import java.util.function.Consumer
import net.minecraft.ChatFormatting
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.item.component.TooltipDisplay
import net.minecraft.world.level.Level

class DemonicContractItem(properties: Properties) : Item(properties) {
    override fun onDestroyed(itemEntity: ItemEntity, damageSource: DamageSource) {
        val level = itemEntity.level()
        // onDestroyed runs on both sides, and the client returns here, so the attachments and
        // blocks are changed only on the server.
        if (level !is ServerLevel) return

        val stack = itemEntity.item
        // A stack without a pair id does nothing, and neither does one whose list lacks a second
        // entry (next lines).
        val pairId = MirrorItem.getPairId(stack) ?: return
        val list = stack.get(WitcheryDataComponents.PLAYER_UUID_ORDERED_LIST.get())
        // Index 1 holds the owner and index 0 the party shown as demonic in the tooltip, so a list
        // with one entry returns here.
        val ownerUUID = list?.getOrNull(1)?.first ?: return
        // Portal and mirror registries are read and written on the overworld, falling back to the
        // item's own level if the overworld is unavailable.
        val serverLevel = level.server.getLevel(Level.OVERWORLD) ?: level

        // Only proceed if the player still holds this contract
        val stillLive = PlayerContractAttachment.getContracts(level, ownerUUID)
            .any { it.pairId == pairId }
        if (!stillLive) return

        // Remove the signed contract from the player
        PlayerContractAttachment.removeContract(level, ownerUUID, pairId)

        // Register a portal contract for this pair
        MirrorPortalContractAttachment.register(serverLevel, pairId, ownerUUID)

        // Destroy one of the linked mirrors, convert the other to a portal
        val mirrors = MirrorRegistryAttachment.findEntriesForPair(serverLevel, pairId)
            .sortedBy { it.placedAt }

        // The list is sorted by placedAt ascending, so first is the oldest and last the newest,
        // and only those two entries are handled here.
        if (mirrors.size >= 2) {
            // Destroy the newer mirror
            val newerEntry = mirrors.last()
            val newerLevel = level.server.getLevel(newerEntry.pos.dimension())
            // Each block is broken without drops, first at the registered position and then at the
            // block above it.
            newerLevel?.destroyBlock(newerEntry.pos.pos(), false)
            newerLevel?.destroyBlock(newerEntry.pos.pos().above(), false)
            MirrorRegistryAttachment.unregisterMirror(serverLevel, newerEntry.pos)

            // Convert the older mirror to portal
            val olderEntry = mirrors.first()
            val olderLevel = level.server.getLevel(olderEntry.pos.dimension())
            // If the level or block entity is missing, or the block is no longer a mirror, the
            // cast gives null and the mirror is only unregistered.
            val olderBe = olderLevel?.getBlockEntity(olderEntry.pos.pos()) as? MirrorBlockEntity
            if (olderBe != null) {
                olderBe.setMode(MirrorBlockEntity.Mode.PORTAL)
                olderBe.setOwnerUUID(ownerUUID)
                // Clearing the cached link drops the reference to the partner mirror that was just
                // destroyed.
                olderBe.cachedLinkedMirror = null
                olderBe.setChanged()
            }
            // The older mirror stays in the world as a portal but is removed from the pair
            // registry.
            MirrorRegistryAttachment.unregisterMirror(serverLevel, olderEntry.pos)
        } else if (mirrors.size == 1) {
            // With only one registered mirror nothing is destroyed, and the remaining mirror gets
            // the same portal conversion as the older one above.
            val singleEntry = mirrors.first()
            val singleLevel = level.server.getLevel(singleEntry.pos.dimension())
            val singleBe = singleLevel?.getBlockEntity(singleEntry.pos.pos()) as? MirrorBlockEntity
            if (singleBe != null) {
                singleBe.setMode(MirrorBlockEntity.Mode.PORTAL)
                singleBe.setOwnerUUID(ownerUUID)
                singleBe.cachedLinkedMirror = null
                singleBe.setChanged()
            }
            MirrorRegistryAttachment.unregisterMirror(serverLevel, singleEntry.pos)
        }
    }

    override fun appendHoverText(
        stack: ItemStack,
        context: TooltipContext,
        display: TooltipDisplay,
        builder: Consumer<Component>,
        flag: TooltipFlag
    ) {
        super.appendHoverText(stack, context, display, builder, flag)
        // Without the list component, only the base tooltip lines appear.
        val list = stack.get(WitcheryDataComponents.PLAYER_UUID_ORDERED_LIST.get()) ?: return
        // The second element of each pair is shown as text after a dash.
        list.getOrNull(0)?.let {
            builder.accept(Component.translatable("witchery.contract.demonic").withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD))
            builder.accept(Component.literal(" - ${it.second}").withStyle(ChatFormatting.RED))
        }
        list.getOrNull(1)?.let {
            builder.accept(Component.translatable("witchery.coven.memeber").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD))
            builder.accept(Component.literal(" - ${it.second}").withStyle(ChatFormatting.GOLD))
        }
    }
}
