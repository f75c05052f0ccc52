// Stand-in for Neo Vitae's particle stream presets: a blood tendril from an entity to a block; sending it to clients is only recorded by the level.
package com.breakinblocks.neovitae.api.stream;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class StreamPresets {
    private StreamPresets() {}

    public static Builder bloodTendril(LivingEntity source, BlockPos target) { return new Builder(source, target); }

    public record Builder(LivingEntity source, BlockPos target) {
        public Stream build() { return new Stream(source, target); }
    }

    public record Stream(LivingEntity source, BlockPos target) {
        public void sendToNearby(Level level, BlockPos center, double range) {
            level.recorded.add("blood tendril from " + source.blockPosition() + " to " + target);
        }
    }
}
