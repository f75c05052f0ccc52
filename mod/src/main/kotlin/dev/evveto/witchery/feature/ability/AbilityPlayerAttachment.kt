package dev.evveto.witchery.feature.ability

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.core.api.IAbility
import dev.evveto.witchery.core.registry.WitcheryAbilities
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.network.payload.s2c.sync.SyncAbilityS2CPayload
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.network.PacketDistributor

/**
 * A player's selected abilities, in slot order, by their ids in WitcheryAbilities.ABILITY_REGISTRY;
 * [Data.active] is the slot the player's clicks use (-1: none, clicks act as usual), and
 * [Data.cooldowns] holds the game time each used ability is ready again.
 */
object AbilityPlayerAttachment {

    data class Data(
        val abilities: List<Identifier> = emptyList(),
        val active: Int = -1,
        val cooldowns: Map<Identifier, Long> = emptyMap()
    ) {
        companion object {
            val CODEC: MapCodec<Data> = RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                    Identifier.CODEC.listOf().optionalFieldOf("abilities", emptyList()).forGetter(Data::abilities),
                    Codec.INT.optionalFieldOf("active", -1).forGetter(Data::active),
                    Codec.unboundedMap(Identifier.CODEC, Codec.LONG).optionalFieldOf("cooldowns", emptyMap())
                        .forGetter(Data::cooldowns)
                ).apply(instance, ::Data)
            }
        }
    }

    fun getData(player: Player): Data = player.getData(WitcheryDataAttachments.ABILITY_PLAYER_DATA_ATTACHMENT)

    /**
     * On the server the new data also goes to the player's client and to the clients tracking it.
     */
    fun setData(player: Player, data: Data) {
        player.setData(WitcheryDataAttachments.ABILITY_PLAYER_DATA_ATTACHMENT, data)
        if (player is ServerPlayer) {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, SyncAbilityS2CPayload(player.uuid, data))
        }
    }

    /**
     * Gives the player the abilities its afflictions grant at their present levels
     * (WitcheryAbilities.granted); when the list changes, no slot stays active.
     */
    fun updateGranted(player: ServerPlayer) {
        val data = getData(player)
        val abilities = WitcheryAbilities.granted(player)
        if (abilities != data.abilities) setData(player, data.copy(abilities = abilities, active = -1))
    }

    /** The selected abilities in slot order; an id no longer registered is left out. */
    fun getSelectedAbilities(player: Player): List<IAbility> =
        getData(player).abilities.mapNotNull { WitcheryAbilities.ABILITY_REGISTRY.getValue(it) }

    /** The ability in the active slot, or null when none is active. */
    fun getActiveAbility(player: Player): IAbility? = getSelectedAbilities(player).getOrNull(getData(player).active)
}
