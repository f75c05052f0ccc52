package dev.evveto.witchery.feature.symbology

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.network.payload.s2c.sync.SyncSymbologyS2CPayload
import io.netty.buffer.ByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.network.PacketDistributor

/**
 * A player's symbology: the spells learned with their levels, the extra grid size from a patron
 * statue, and the one-fall immunity the propulsion spell grants.
 */
object SymbologyPlayerAttachment {

    data class Data(
        val learnedSpells: Map<Identifier, Int> = emptyMap(),
        val spellGridBonus: Int = 0,
        val fallDamageImmune: Boolean = false,
        val fallImmunityLeftGround: Boolean = false
    ) {
        companion object {
            val CODEC: MapCodec<Data> = RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                    Codec.unboundedMap(Identifier.CODEC, Codec.INT).optionalFieldOf("learnedSpells", emptyMap())
                        .forGetter(Data::learnedSpells),
                    Codec.INT.optionalFieldOf("spellGridBonus", 0).forGetter(Data::spellGridBonus),
                    Codec.BOOL.optionalFieldOf("fallDamageImmune", false).forGetter(Data::fallDamageImmune),
                    Codec.BOOL.optionalFieldOf("fallImmunityLeftGround", false).forGetter(Data::fallImmunityLeftGround)
                ).apply(instance, ::Data)
            }

            val STREAM_CODEC: StreamCodec<ByteBuf, Data> = ByteBufCodecs.fromCodec(CODEC.codec())
        }
    }

    fun getData(player: Player): Data = player.getData(WitcheryDataAttachments.SYMBOLOGY_PLAYER_DATA_ATTACHMENT)

    /**
     * With [syncToClient] (the default) a server-side change also goes to the player's client and
     * to the clients tracking it; server-only state such as the fall immunity passes false.
     */
    fun setData(player: Player, data: Data, syncToClient: Boolean = true) {
        player.setData(WitcheryDataAttachments.SYMBOLOGY_PLAYER_DATA_ATTACHMENT, data)
        if (syncToClient && player is ServerPlayer) {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, SyncSymbologyS2CPayload(player.uuid, data))
        }
    }

    fun hasLearnedSpell(player: Player, spellId: Identifier): Boolean = spellId in getData(player).learnedSpells

    /** 0 for a spell the player has not learned. */
    fun getSpellLevel(player: Player, spellId: Identifier): Int = getData(player).learnedSpells[spellId] ?: 0
}
