package dev.evveto.witchery.network.payload.s2c.particle

import dev.evveto.witchery.Witchery
import io.netty.buffer.ByteBuf
import net.minecraft.client.Minecraft
import net.minecraft.core.BlockPos
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload

/**
 * Server → Client. The traces mutandis magic leaves where a block was changed (wild bramble
 * spreading); sent to the players tracking the block's chunk.
 */
class SpawnMutandisRemenantParticleS2CPayload(val pos: BlockPos) : CustomPacketPayload {

    override fun type(): CustomPacketPayload.Type<SpawnMutandisRemenantParticleS2CPayload> = ID

    /** On the client thread, a few witch sparks rise from random points of the block. */
    fun handleOnClient() {
        Minecraft.getInstance().execute {
            val level = Minecraft.getInstance().level ?: return@execute
            repeat(PARTICLE_COUNT) {
                level.addParticle(
                    ParticleTypes.WITCH, pos.x + level.random.nextDouble(), pos.y + level.random.nextDouble(),
                    pos.z + level.random.nextDouble(), 0.0, 0.05, 0.0
                )
            }
        }
    }

    companion object {
        private const val PARTICLE_COUNT = 4

        val ID: CustomPacketPayload.Type<SpawnMutandisRemenantParticleS2CPayload> =
            CustomPacketPayload.Type(Witchery.id("spawn_mutandis_remenant_particle"))

        val STREAM_CODEC: StreamCodec<ByteBuf, SpawnMutandisRemenantParticleS2CPayload> =
            BlockPos.STREAM_CODEC.map(::SpawnMutandisRemenantParticleS2CPayload, SpawnMutandisRemenantParticleS2CPayload::pos)
    }
}
