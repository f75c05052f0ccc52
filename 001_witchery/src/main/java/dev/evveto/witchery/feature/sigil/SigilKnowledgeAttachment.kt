/*
 * Keeps each player's set of known sigil identifiers as a data attachment, with one codec for
 * saving and one for network transfer. Every change goes through setData, which stores the new
 * value and then sends the whole set to that player's client. learnSigil and forgetSigil write
 * only when the set actually changes, so repeated calls send nothing. Reads never sync.
 */
package dev.evveto.witchery.feature.sigil

import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.network.payload.s2c.sync.SyncSigilKnowledgeS2CPayload
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.network.PacketDistributor

object SigilKnowledgeAttachment {
    /**
     * A Data built without arguments holds only the wind sigil.
     */
    data class Data(
        val knownSigils: Set<Identifier> = setOf(Witchery.id("wind"))
    ) {
        companion object {
            /**
             * Saved as a list under known_sigils; duplicates collapse when read back into a set,
             * and order is not kept.
             */
            val CODEC: MapCodec<Data> = RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                    Identifier.CODEC.listOf()
                        .xmap({ it.toSet() }, { it.toList() })
                        .fieldOf("known_sigils")
                        .forGetter(Data::knownSigils)
                ).apply(instance, ::Data)
            }

            /**
             * Sent over the network as a list of identifiers, just like the saved form.
             */
            val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, Data> = StreamCodec.composite(
                Identifier.STREAM_CODEC.apply(ByteBufCodecs.list())
                    .map({ it.toSet() }, { it.toList() }),
                Data::knownSigils,
                ::Data
            )

            val ID: Identifier = Witchery.id("sigil_knowledge")
        }
    }

    fun getData(player: Player): Data =
        player.getData(WitcheryDataAttachments.SIGIL_KNOWLEDGE)

    fun setData(player: Player, data: Data) {
        player.setData(WitcheryDataAttachments.SIGIL_KNOWLEDGE, data)
        // Sync to client
        sync(player, data)
    }

    fun learnSigil(player: Player, sigilId: Identifier) {
        val data = getData(player)
        if (sigilId !in data.knownSigils) {
            // Builds a new set rather than mutating the stored one; for example, {wind} plus fire
            // gives {wind, fire} and one sync.
            setData(player, data.copy(knownSigils = data.knownSigils + sigilId))
        }
    }

    fun forgetSigil(player: Player, sigilId: Identifier) {
        val data = getData(player)
        if (sigilId in data.knownSigils) {
            setData(player, data.copy(knownSigils = data.knownSigils - sigilId))
        }
    }

    fun knowsSigil(player: Player, sigilId: Identifier): Boolean =
        sigilId in getData(player).knownSigils

    fun getKnownSigils(player: Player): Set<Identifier> =
        getData(player).knownSigils

    /**
     * Sends nothing on the client side or for players that are not ServerPlayer; the payload
     * carries the player's UUID and the full data.
     */
    fun sync(player: Player, data: Data) {
        if (player.level() is ServerLevel) {
            val serverPlayer = player as? ServerPlayer ?: return
            PacketDistributor.sendToPlayer(serverPlayer, SyncSigilKnowledgeS2CPayload(player.uuid, data))
        }
    }
}
