// Stand-in for Minecraft's DustParticleOptions: coloured dust particles (an RGB colour and a size).
package net.minecraft.core.particles;

public record DustParticleOptions(int color, float scale) implements ParticleOptions {
    @Override
    public ParticleType<?> getType() { return ParticleTypes.DUST; }
}
