/*
 * Wild bramble damages entities standing in it and deletes dropped items, and breaking it with
 * anything but a golden axe makes it spread. The spread tries five random spots near the broken
 * block. It copies the broken block's state into each spot that is free, dry and supported, and
 * tells nearby clients to show particles there.
 */
package dev.evveto.witchery.content.block.bramble

import dev.evveto.witchery.network.payload.s2c.particle.SpawnMutandisRemenantParticleS2CPayload
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.InsideBlockEffectApplier
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.ChunkPos
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState
import net.neoforged.neoforge.network.PacketDistributor

/**
 * Wild bramble: hurts entities inside it and destroys dropped items. When broken
 * without a golden axe, it spreads new bramble to nearby blocks.
 */
class WildBrambleBlock(properties: Properties) : BrambleBlock(properties) {

    override fun entityInside(state: BlockState, level: Level, pos: BlockPos, entity: Entity, applier: InsideBlockEffectApplier, isPrecise: Boolean) {
        hurtOrDestroy(level, entity)
    }

    override fun isSafeHarvestTool(stack: ItemStack): Boolean = stack.`is`(Items.GOLDEN_AXE)

    override fun onUnsafeBreak(level: ServerLevel, pos: BlockPos, state: BlockState) {
        val random = level.random
        repeat(SPREAD_ATTEMPTS) {
            // The x and z offsets run from -3 to 3 (nextInt(7) minus 3) and y from -1 to 1, so
            // targets lie in a 7 by 3 by 7 box around the broken block.
            val target = pos.offset(
                random.nextInt(SPREAD_RADIUS * 2 + 1) - SPREAD_RADIUS,
                random.nextInt(3) - 1,
                random.nextInt(SPREAD_RADIUS * 2 + 1) - SPREAD_RADIUS
            )
            if (canSpreadTo(level, target)) {
                level.setBlockAndUpdate(target, state)
                // The payload goes five times to every player tracking the target's chunk.
                repeat(5) {
                    PacketDistributor.sendToPlayersTrackingChunk(
                        level,
                        ChunkPos(target),
                        SpawnMutandisRemenantParticleS2CPayload(target)
                    )
                }
            }
        }
    }

    private fun canSpreadTo(level: ServerLevel, pos: BlockPos): Boolean {
        val state = level.getBlockState(pos)
        // The target must be replaceable and hold no fluid. The block below must have a sturdy top
        // face or be wild bramble.
        if (!state.canBeReplaced() || !state.fluidState.isEmpty) return false
        val below = level.getBlockState(pos.below())
        return below.isFaceSturdy(level, pos.below(), Direction.UP) || below.`is`(this)
    }

    companion object {
        private const val SPREAD_ATTEMPTS = 5
        private const val SPREAD_RADIUS = 3
    }
}
