package dev.evveto.witchery.feature.poppet

import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.item.poppet.CorruptPoppetItem
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import java.util.UUID
import net.minecraft.core.BlockPos
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.item.ItemStack

/**
 * The poppets placed in a level, in a level data attachment: one entry per poppet block, with a
 * copy of the poppet stack (binding and wear) it holds.
 */
object PoppetLevelAttachment {

    class PoppetData(var poppetItemStack: ItemStack, val blockPos: BlockPos) {
        companion object {
            val CODEC = RecordCodecBuilder.create { i ->
                i.group(
                    ItemStack.CODEC.fieldOf("stack").forGetter(PoppetData::poppetItemStack),
                    BlockPos.CODEC.fieldOf("pos").forGetter(PoppetData::blockPos)
                ).apply(i, ::PoppetData)
            }
        }
    }

    data class Data(val poppetDataMap: MutableList<PoppetData> = mutableListOf()) {
        companion object {
            val ID: Identifier = Witchery.id("placed_poppets")

            val CODEC: MapCodec<Data> = PoppetData.CODEC.listOf().fieldOf("poppets").xmap({ Data(it.toMutableList()) }, { it.poppetDataMap })
        }
    }

    @JvmStatic
    fun getPoppetData(level: ServerLevel): Data = level.getData(WitcheryDataAttachments.PLACED_POPPETS_ATTACHMENT)

    @JvmStatic
    fun setPoppetData(level: ServerLevel, data: Data) {
        level.setData(WitcheryDataAttachments.PLACED_POPPETS_ATTACHMENT, data)
    }

    /** The placed poppets whose binding names [uuid], in either slot. */
    @JvmStatic
    fun getPoppetsBoundTo(level: ServerLevel, uuid: UUID): List<PoppetData> =
        getPoppetData(level).poppetDataMap.filter { it.poppetItemStack.get(WitcheryDataComponents.POPPET_BINDING.get())?.isBoundTo(uuid) == true }

    /** The placed corrupt poppets bound to [uuid]. */
    @JvmStatic
    fun getCorruptEntriesTargeting(level: ServerLevel, uuid: UUID): List<PoppetData> =
        getPoppetsBoundTo(level, uuid).filter { it.poppetItemStack.item is CorruptPoppetItem }

    @JvmStatic
    fun addPoppet(level: ServerLevel, stack: ItemStack, pos: BlockPos) {
        val data = getPoppetData(level)
        data.poppetDataMap.removeIf { it.blockPos == pos }
        data.poppetDataMap.add(PoppetData(stack.copy(), pos))
        setPoppetData(level, data)
    }

    /** Forgets the poppet placed at [pos], when its block is gone. */
    @JvmStatic
    fun handleBlockDestruction(level: ServerLevel, pos: BlockPos) {
        val data = getPoppetData(level)
        if (data.poppetDataMap.removeIf { it.blockPos == pos }) setPoppetData(level, data)
    }
}
