/*
 * Stores the sigils a player knows as a per-player data attachment and keeps that player's client
 * in step. Every change goes through setData, which writes the attachment and then sends the whole
 * set to the player. learnSigil and forgetSigil build a new Data and write only when membership
 * actually changes, so repeated learns or forgets send no packet. Data saves and transmits the set
 * as a list.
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
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.network.PacketDistributor

object SigilKnowledgeAttachment {

    fun getData(player: Player): Data = player.getData(WitcheryDataAttachments.SIGIL_KNOWLEDGE)

    fun setData(player: Player, data: Data) {
        player.setData(WitcheryDataAttachments.SIGIL_KNOWLEDGE, data)
        // Sync runs after the write so the packet carries the stored set.
        sync(player, data)
    }

    fun learnSigil(player: Player, sigilId: ResourceLocation) {
        val old = getData(player)
        if (!old.knownSigils.contains(sigilId)) {
            // Set plus builds a new set, so the previous Data stays unchanged.
            setData(player, Data(old.knownSigils + sigilId))
        }
    }

    fun forgetSigil(player: Player, sigilId: ResourceLocation) {
        val old = getData(player)
        if (old.knownSigils.contains(sigilId)) {
            setData(player, Data(old.knownSigils - sigilId))
        }
    }

    fun knowsSigil(player: Player, sigilId: ResourceLocation): Boolean {
        return getData(player).knownSigils.contains(sigilId)
    }

    fun getKnownSigils(player: Player): Set<ResourceLocation> {
        return getData(player).knownSigils
    }

    fun sync(player: Player, data: Data) {
        // Sync sends only from the server side, and only when the player is a ServerPlayer.
        if (player.level() is ServerLevel) {
            val serverPlayer = player as? ServerPlayer ?: return
            PacketDistributor.sendToPlayer(
                serverPlayer,
                SyncSigilKnowledgeS2CPayload(serverPlayer.uuid, data)
            )
        }
    }

    data class Data(
        val knownSigils: Set<ResourceLocation> = setOf(Witchery.id("wind"))
    ) {
        companion object {
            val CODEC: MapCodec<Data> = RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                        ResourceLocation.CODEC.listOf().xmap({ it.toSet() }, { it.toList() })
                            .fieldOf("known_sigils").forGetter { it.knownSigils }
                    ).apply(instance, ::Data)
            }

            val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, Data> = StreamCodec.composite(
                ResourceLocation.STREAM_CODEC.apply(ByteBufCodecs.list())
                    .map({ it.toSet() }, { it.toList() }), Data::knownSigils,
                ::Data
            )

            val ID: ResourceLocation = Witchery.id("sigil_knowledge")
        }
    }
}
