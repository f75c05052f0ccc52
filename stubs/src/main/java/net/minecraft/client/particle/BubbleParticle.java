// Stand-in for Minecraft's BubbleParticle: the rising bubble; only its provider, made with the type's sprites.
package net.minecraft.client.particle;

import net.minecraft.core.particles.SimpleParticleType;

public class BubbleParticle {
    public record Provider(SpriteSet sprites) implements ParticleProvider<SimpleParticleType> {}
}
