// Stand-in for Minecraft's BlockAndTintGetter: where a block colour may read its surroundings (no level here gives one).
package net.minecraft.world.level;

public interface BlockAndTintGetter {}
