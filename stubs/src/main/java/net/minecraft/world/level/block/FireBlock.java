// Stand-in for Minecraft's FireBlock: burns what stands in it: one point of in_fire damage a tick (burning on afterwards is not modelled).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class FireBlock extends Block {
    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier applier, boolean isPrecise) {
        if (level instanceof ServerLevel serverLevel) entity.hurtServer(serverLevel, serverLevel.damageSources().inFire(), 1.0f);
    }
}
