// Stand-in for Minecraft's ItemParticleOption: item-crumb particles showing one item.
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStackTemplate;

public record ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStackTemplate item) implements ParticleOptions {
    @Override
    public ParticleType<?> getType() { return type; }
}
