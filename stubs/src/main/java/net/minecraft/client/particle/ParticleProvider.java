// Stand-in for Minecraft's ParticleProvider: what makes the particles of a type (particles are not made or drawn here).
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;

public interface ParticleProvider<T extends ParticleOptions> {
}
