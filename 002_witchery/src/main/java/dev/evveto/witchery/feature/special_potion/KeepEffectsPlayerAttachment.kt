/*
 * Holds per-player data for keeping mob effects: a pending flag and a list of stored effect
 * instances. Both are read and written through a registered player attachment.
 */
package dev.evveto.witchery.feature.special_potion

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.entity.player.Player

object KeepEffectsPlayerAttachment {

    data class Data(
        val pending: Boolean = false,
        val storedEffects: List<MobEffectInstance> = emptyList()
    ) {
        companion object {
            /**
             * optionalFieldOf lets missing keys decode to false and an empty list, so data saved
             * without these entries still loads.
             */
            val CODEC: MapCodec<Data> = RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                    Codec.BOOL.optionalFieldOf("pending", false).forGetter(Data::pending),
                    MobEffectInstance.CODEC.listOf()
                        .optionalFieldOf("stored_effects", emptyList())
                        .forGetter(Data::storedEffects)
                ).apply(instance, ::Data)
            }
        }
    }

    fun getData(player: Player): Data {
        return player.getData(WitcheryDataAttachments.KEEP_EFFECTS_ATTACHMENT)
    }

    /**
     * Returns whatever the attachment's setData returns, which may be null.
     */
    fun setData(player: Player, data: Data): Data? {
        return player.setData(WitcheryDataAttachments.KEEP_EFFECTS_ATTACHMENT, data)
    }
}
