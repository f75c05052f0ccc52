// Stand-in for Minecraft's ParticleTypes: the vanilla particle kinds the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleType<ItemParticleOption> ITEM = new ParticleType<>("minecraft:item");
    public static final ParticleType<DustParticleOptions> DUST = new ParticleType<>("minecraft:dust");

    private ParticleTypes() {}
}
