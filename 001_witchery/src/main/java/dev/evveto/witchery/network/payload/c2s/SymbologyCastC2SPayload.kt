/*
 * Carries a drawn path of grid directions from client to server as an NBT int array of ordinals,
 * then casts the matching symbology spell on the server. The list constructor builds the tag and
 * the stream codec writes and reads it whole. The handler drops the packet unless, in order, the
 * sender is a server player holding an ent twig in either hand, has an infusion other than NONE,
 * sent a valid non-empty path matching a learned spell, and has enough charge.
 */
package dev.evveto.witchery.network.payload.c2s

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.item.EntTwigItem
import dev.evveto.witchery.core.registry.WitcheryInfusions
import dev.evveto.witchery.core.registry.WitcherySymbologies
import dev.evveto.witchery.feature.infusion.InfusionHandler
import dev.evveto.witchery.feature.infusion.InfusionPlayerAttachment
import dev.evveto.witchery.feature.symbology.GridDirection
import dev.evveto.witchery.feature.symbology.SymbologyPlayerAttachment
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.handling.IPayloadContext

/**
 * Sent when a magick is cast from a path of directions.
 */
class SymbologyCastC2SPayload(val nbt: CompoundTag) : CustomPacketPayload {

    private fun write(buf: RegistryFriendlyByteBuf) {
        buf.writeNbt(nbt)
    }

    override fun type() = ID

    fun handleOnServer(ctx: IPayloadContext) {
        val player = ctx.player() as? ServerPlayer ?: return
        val level = player.level()

        val holdingFoci =
            player.mainHandItem.item is EntTwigItem || player.offhandItem.item is EntTwigItem
        if (!holdingFoci) return

        val infusion = InfusionPlayerAttachment.getData(player)
        if (infusion.type == WitcheryInfusions.NONE.get()) return

        // A missing "Path" gives an empty array, and any ordinal outside GridDirection's indices,
        // such as -1 or entries.size, rejects the whole packet before indexing.
        val rawPath = nbt.getIntArray("Path").orElse(intArrayOf())
        if (rawPath.any { it !in GridDirection.entries.indices }) return
        val path = rawPath.map { GridDirection.entries[it] }
        if (path.isEmpty()) return

        val spell = WitcherySymbologies.findMatch(path) ?: return

        if (!SymbologyPlayerAttachment.hasLearnedSpell(player, spell.id)) return
        // With charge 5 and cost 6 this returns with nothing spent, and charge is deducted before
        // the spell runs.
        if (infusion.charge < spell.cost) return

        InfusionHandler.decreaseInfusionCharge(player, spell.cost)
        val spellLevel = SymbologyPlayerAttachment.getSpellLevel(player, spell.id)
        spell.onUse(level, player, player.lookAngle, spellLevel)
    }

    companion object {
        val ID = CustomPacketPayload.Type<SymbologyCastC2SPayload>(Witchery.id("symbology_cast"))

        val STREAM_CODEC: StreamCodec<in RegistryFriendlyByteBuf, SymbologyCastC2SPayload> =
            CustomPacketPayload.codec(
                SymbologyCastC2SPayload::write,
                ::SymbologyCastC2SPayload
            )

        /**
         * Stores each direction's ordinal, the inverse of the mapping the handler applies when
         * reading "Path".
         */
        private fun pathTag(path: List<GridDirection>): CompoundTag {
            val tag = CompoundTag()
            tag.putIntArray("Path", path.map { it.ordinal }.toIntArray())
            return tag
        }
    }

    /**
     * A null tag read from the buffer throws here.
     */
    constructor(buf: RegistryFriendlyByteBuf) : this(buf.readNbt()!!)

    constructor(path: List<GridDirection>) : this(pathTag(path))
}
