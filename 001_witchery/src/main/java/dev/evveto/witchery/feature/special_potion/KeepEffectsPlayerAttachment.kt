/*
 * Stores on a player a pending flag and a list of status effect instances through a NeoForge data
 * attachment, with a codec for saving them. Both fields are optional on read, so stored data
 * without them decodes to false and an empty list.
 */
package dev.evveto.witchery.feature.special_potion

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.entity.player.Player

/**
 * Data attachment manager for players whose status effects are
 * stored so that they can be kept.
 */
object KeepEffectsPlayerAttachment {

    data class Data(
        val pending: Boolean = false,
        val storedEffects: List<MobEffectInstance> = emptyList()
    ) {
        companion object {
            val CODEC: MapCodec<Data> = RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                    Codec.BOOL.optionalFieldOf("pending", false).forGetter(Data::pending),
                    MobEffectInstance.CODEC.listOf().optionalFieldOf("stored_effects", emptyList())
                        .forGetter(Data::storedEffects)
                ).apply(instance, ::Data)
            }
        }
    }

    fun getData(player: Player): Data =
        player.getData(WitcheryDataAttachments.KEEP_EFFECTS_ATTACHMENT)

    /**
     * Returns what the player's setData gives back for the attachment, which can be null.
     */
    fun setData(player: Player, data: Data): Data? =
        player.setData(WitcheryDataAttachments.KEEP_EFFECTS_ATTACHMENT, data)
}
