/*
 * Runs a gravity-free thrown projectile that, on impact, breaks every breakable light-emitting
 * block in a cube around the hit point and respawns their drops as FloatingItemEntity instances.
 * The thrower, if it is a living entity, is passed on both as the breaker of the blocks and as the
 * target given to each floating item. All block work happens on the server. On the client the
 * projectile only leaves a dust trail. The projectile removes itself after handling its first hit.
 */
package dev.evveto.witchery.content.entity

import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import net.minecraft.core.BlockPos
import net.minecraft.core.particles.DustParticleOptions
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.projectile.ThrowableProjectile
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.HitResult

/**
 * Projectile that removes light-emitting blocks around its impact point
 * and turns their drops into floating items.
 */
class LightEaterProjectileEntity : ThrowableProjectile {

    constructor(entityType: EntityType<out LightEaterProjectileEntity>, level: Level) : super(entityType, level) {
        noGravity = true
    }

    constructor(level: Level) : super(WitcheryEntityTypes.LIGHT_EATER_PROJECTILE.get(), level) {
        noGravity = true
    }

    /**
     * Delegates to the type-based constructor, so noGravity is set here too. It then starts the
     * projectile just below the shooter's eye height.
     */
    constructor(level: Level, shooter: LivingEntity) : this(WitcheryEntityTypes.LIGHT_EATER_PROJECTILE.get(), level) {
        setOwner(shooter)
        setPos(shooter.x, shooter.eyeY - 0.1, shooter.z)
    }

    /**
     * Declares no synced data of its own.
     */
    override fun defineSynchedData(builder: SynchedEntityData.Builder) {
    }

    override fun tick() {
        super.tick()

        // Purple trail particle
        if (level().isClientSide) {
            level().addParticle(
                DustParticleOptions(0x521A8C, 1.0f),
                x, y + 0.1, z, 0.0, 0.0, 0.0
            )
        }
    }

    override fun onHit(result: HitResult) {
        super.onHit(result)

        val serverLevel = level() as? ServerLevel ?: return
        val owner = owner as? LivingEntity

        // A block hit uses the struck block. Any other hit, such as one on an entity, uses the
        // block containing the hit point.
        val pos = when (result.type) {
            HitResult.Type.BLOCK -> (result as BlockHitResult).blockPos
            else -> BlockPos.containing(result.location)
        }

        // Harvest light from a small area around impact
        harvestLight(serverLevel, pos, owner)

        // The projectile is removed after one impact, so each throw harvests one area only.
        discard()
    }

    private fun harvestLight(serverLevel: ServerLevel, center: BlockPos, target: LivingEntity?) {
        // With a radius of 4 the scan covers a 9 × 9 × 9 cube of 729 positions centred on the
        // impact block.
        val offsets = 4

        for (dx in -offsets..offsets) {
            for (dy in -offsets..offsets) {
                for (dz in -offsets..offsets) {
                    val checkPos = center.offset(dx, dy, dz)
                    val state = serverLevel.getBlockState(checkPos)

                    if (state.isAir) continue
                    val lightEmission = state.getLightEmission(serverLevel, checkPos)
                    if (lightEmission <= 0) continue
                    val hardness = state.getDestroySpeed(serverLevel, checkPos)
                    // A negative destroy speed marks a block that cannot be broken, so such blocks
                    // are left in place.
                    if (hardness < 0) continue

                    // Break and spawn floating drops
                    val blockEntity = if (state.hasBlockEntity()) serverLevel.getBlockEntity(checkPos) else null
                    // Drops are computed before the block is destroyed, while its state and block
                    // entity still exist, using an empty tool and the thrower as the breaking
                    // entity.
                    val drops = Block.getDrops(
                        state, serverLevel, checkPos, blockEntity, target, ItemStack.EMPTY
                    )

                    // Destroy block (spawns particles)
                    serverLevel.destroyBlock(checkPos, false, target)

                    // Spawn floating item entities
                    for (drop in drops) {
                        spawnFloatingItem(serverLevel, checkPos, drop, target)
                    }
                }
            }
        }
    }

    private fun spawnFloatingItem(serverLevel: ServerLevel, pos: BlockPos, stack: ItemStack, target: LivingEntity?) {
        val floatingItem = FloatingItemEntity(serverLevel)
        // Centres the item in the broken block's space.
        floatingItem.setPos(pos.x + 0.5, pos.y + 0.5, pos.z + 0.5)
        floatingItem.setItem(stack)
        // With no living owner, the item gets no target.
        if (target != null) {
            floatingItem.setTarget(target)
        }
        serverLevel.addFreshEntity(floatingItem)
    }
}
