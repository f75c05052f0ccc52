/*
 * Stores two UUID-keyed maps as one data attachment on a ServerLevel, with a codec to save them
 * and static helpers that read the record or replace it whole. Callers change it by passing a new
 * Data, because both fields are read-only maps.
 */
package dev.evveto.witchery.feature.familiar

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import java.util.UUID
import net.minecraft.core.UUIDUtil
import net.minecraft.nbt.CompoundTag
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerLevel

/**
 * The familiars of the world, kept on the overworld: each owner's living familiar by UUID, and
 * each owner's dead familiar as it was saved when it died.
 */
object FamiliarLevelAttachment {

    data class Data(
        val familiars: Map<UUID, UUID> = emptyMap(),
        val deadFamiliars: Map<UUID, CompoundTag> = emptyMap()
    ) {
        companion object {
            val ID: Identifier = Witchery.id("familiars")

            /**
             * Map keys use UUIDUtil.STRING_CODEC because the keys of an unbounded map must encode
             * as strings. Both fields use fieldOf rather than optionalFieldOf, so a saved record
             * that lacks either key fails to decode even though the constructor has defaults.
             */
            val CODEC: MapCodec<Data> = RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                    Codec.unboundedMap(UUIDUtil.STRING_CODEC, UUIDUtil.CODEC).fieldOf("familiars").forGetter { it.familiars },
                    Codec.unboundedMap(UUIDUtil.STRING_CODEC, CompoundTag.CODEC).fieldOf("deadFamiliars").forGetter { it.deadFamiliars }
                ).apply(instance, ::Data)
            }
        }
    }

    @JvmStatic
    fun getData(level: ServerLevel): Data = level.getData(WitcheryDataAttachments.FAMILIAR_ATTACHMENT)

    @JvmStatic
    fun setData(level: ServerLevel, data: Data) {
        level.setData(WitcheryDataAttachments.FAMILIAR_ATTACHMENT, data)
    }
}
