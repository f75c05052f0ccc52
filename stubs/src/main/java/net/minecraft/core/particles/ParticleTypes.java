// Stand-in for Minecraft's ParticleTypes: the vanilla particle kinds the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleType<ItemParticleOption> ITEM = new ParticleType<>("minecraft:item");
    public static final ParticleType<DustParticleOptions> DUST = new ParticleType<>("minecraft:dust");
    public static final ParticleType<BlockParticleOption> BLOCK = new ParticleType<>("minecraft:block");
    public static final SimpleParticleType CLOUD = new SimpleParticleType("minecraft:cloud");
    public static final SimpleParticleType WITCH = new SimpleParticleType("minecraft:witch");

    private ParticleTypes() {}
}
