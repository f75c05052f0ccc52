package dev.evveto.witchery.network.payload.s2c.particle

import dev.evveto.witchery.Witchery
import io.netty.buffer.ByteBuf
import net.minecraft.client.Minecraft
import net.minecraft.core.particles.DustParticleOptions
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.Vec3

/**
 * Server → Client. Blood sprays at a position, for an entity that drinks or gives blood; sent to
 * the players of its level.
 */
class SpawnBloodParticlesS2CPayload(
    val entityId: Int,
    val pos: Vec3
) : CustomPacketPayload {

    constructor(entity: Entity, pos: Vec3) : this(entity.id, pos)

    override fun type(): CustomPacketPayload.Type<SpawnBloodParticlesS2CPayload> = ID

    /**
     * On the client thread, adds a spray of dark red dust around the position; nothing shows when
     * the client does not hold the entity.
     */
    fun handleOnClient() {
        Minecraft.getInstance().execute {
            val level = Minecraft.getInstance().level ?: return@execute
            if (level.getEntity(entityId) == null) return@execute
            repeat(PARTICLE_COUNT) {
                level.addParticle(
                    BLOOD, pos.x + level.random.nextDouble() - 0.5, pos.y + level.random.nextDouble() - 0.5,
                    pos.z + level.random.nextDouble() - 0.5, 0.0, 0.0, 0.0
                )
            }
        }
    }

    companion object {
        private const val PARTICLE_COUNT = 12
        private val BLOOD = DustParticleOptions(0x8A0303, 1.0f)

        val ID: CustomPacketPayload.Type<SpawnBloodParticlesS2CPayload> =
            CustomPacketPayload.Type(Witchery.id("spawn_blood_particles"))

        private val ENTITY_ID_STREAM_CODEC: StreamCodec<ByteBuf, Int> =
            StreamCodec.of({ buf, id -> buf.writeInt(id) }, { buf -> buf.readInt() })

        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, SpawnBloodParticlesS2CPayload> = StreamCodec.composite(
            ENTITY_ID_STREAM_CODEC, SpawnBloodParticlesS2CPayload::entityId,
            Vec3.STREAM_CODEC, SpawnBloodParticlesS2CPayload::pos,
            { entityId: Int, pos: Vec3 -> SpawnBloodParticlesS2CPayload(entityId, pos) }
        )
    }
}
