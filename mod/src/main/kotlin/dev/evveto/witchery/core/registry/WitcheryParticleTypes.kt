package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.particle.RitualItemParticleOption
import dev.evveto.witchery.client.particle.ZzzData
import net.minecraft.core.particles.ParticleType
import net.minecraft.core.particles.SimpleParticleType
import net.minecraft.core.registries.Registries
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

/** The mod's particle kinds, each read and written with its options' codec. */
object WitcheryParticleTypes {
    val PARTICLE_TYPES: DeferredRegister<ParticleType<*>> = DeferredRegister.create(Registries.PARTICLE_TYPE, Witchery.MODID)

    /** A crumb of an item flying into a ritual circle. */
    val RITUAL_ITEM_CRUMB: DeferredHolder<ParticleType<*>, ParticleType<RitualItemParticleOption>> =
        PARTICLE_TYPES.register("ritual_item_crumb") { -> object : ParticleType<RitualItemParticleOption>(false) {
            override fun codec() = RitualItemParticleOption.codec(this)
            override fun streamCodec(): StreamCodec<in RegistryFriendlyByteBuf, RitualItemParticleOption> = ByteBufCodecs.fromCodecWithRegistries(codec().codec())
        } }

    /** A bubble, tinted where it is drawn; the creative tab's icon gives them off. */
    val COLOR_BUBBLE: DeferredHolder<ParticleType<*>, SimpleParticleType> =
        PARTICLE_TYPES.register("color_bubble") { -> SimpleParticleType(false) }
    /** A "Z" rising off a sleeping player shell. */
    val ZZZ: DeferredHolder<ParticleType<*>, ParticleType<ZzzData>> =
        PARTICLE_TYPES.register("zzz") { -> object : ParticleType<ZzzData>(false) {
            override fun codec() = ZzzData.CODEC
            override fun streamCodec(): StreamCodec<in RegistryFriendlyByteBuf, ZzzData> = ByteBufCodecs.fromCodecWithRegistries(codec().codec())
        } }
}
