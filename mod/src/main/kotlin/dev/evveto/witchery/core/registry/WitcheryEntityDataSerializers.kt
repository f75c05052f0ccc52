/*
 * Registers two entity data serializers, one for a player profile and one for an optional UUID, so
 * entities can sync these values to clients through their synched data. Each is built from a
 * stream codec.
 */
package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import net.minecraft.core.UUIDUtil
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.syncher.EntityDataSerializer
import net.minecraft.world.item.component.ResolvableProfile
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister
import net.neoforged.neoforge.registries.NeoForgeRegistries
import java.util.Optional
import java.util.UUID

/**
 * Kinds of synched entity values the game has none for: a player profile and an optional UUID.
 */
object WitcheryEntityDataSerializers {
    /**
     * Entries go into NeoForge's entity data serializer registry under the mod's id.
     */
    val ENTITY_DATA_SERIALIZERS: DeferredRegister<EntityDataSerializer<*>> =
        DeferredRegister.create(NeoForgeRegistries.Keys.ENTITY_DATA_SERIALIZERS, Witchery.MODID)

    /**
     * forValueType wraps the profile's stream codec, so these values travel to clients but are not
     * written to disk by this serializer.
     */
    val RESOLVABLE: DeferredHolder<EntityDataSerializer<*>, EntityDataSerializer<ResolvableProfile>> =
        ENTITY_DATA_SERIALIZERS.register("resolvable") { -> EntityDataSerializer.forValueType(ResolvableProfile.STREAM_CODEC) }

    /**
     * The optional codec writes a presence flag, then the UUID only when one is present, so an
     * empty Optional is sent as the flag alone.
     */
    val OPTIONAL_UUID: DeferredHolder<EntityDataSerializer<*>, EntityDataSerializer<Optional<UUID>>> =
        ENTITY_DATA_SERIALIZERS.register("optional_uuid") { -> EntityDataSerializer.forValueType(ByteBufCodecs.optional(UUIDUtil.STREAM_CODEC)) }
}
