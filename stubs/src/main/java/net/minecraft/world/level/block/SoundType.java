// Stand-in for Minecraft's SoundType: the set of sounds a block makes (sounds are recorded, not played).
package net.minecraft.world.level.block;

public record SoundType(String name) {
    public static final SoundType GRASS = new SoundType("grass");
}
