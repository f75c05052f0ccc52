/*
 * A wall-mounted mirror block with a block entity and a horizontal facing. Its shape is a 3-pixel
 * plate on the side of the cell opposite its facing, and placing it needs a replaceable cell above
 * for a component block. Entities whose bounding box overlaps the plate are slowed. On the server,
 * once an entity's position has passed behind the mirror face, the block entity's mode decides
 * what happens: LINKED hands the entity to the block entity's teleport, and PORTAL sends server
 * players to an owner-keyed room in the mirror dimension. The stuck-player attachment holds a wall
 * position while an entity is inside, and that entry is removed after the teleport. Picked and
 * broken mirrors carry the block entity's pairId onto the item.
 */
package dev.evveto.witchery.content.block.mirror

import dev.evveto.witchery.content.block.WitcheryBaseEntityBlock
import dev.evveto.witchery.content.item.MirrorItem
import dev.evveto.witchery.content.worldgen.WitcheryWorldgenKeys
import dev.evveto.witchery.core.api.multiblock.MultiBlockHorizontalDirectionStructure
import dev.evveto.witchery.core.api.multiblock.MultiBlockStructure
import dev.evveto.witchery.core.registry.WitcheryBlocks
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.core.util.WitcheryUtil
import dev.evveto.witchery.feature.mirror.MirrorDimensionAttachment
import dev.evveto.witchery.feature.mirror.MirrorStuckPlayerAttachment
import java.util.function.Supplier
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.GlobalPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.InsideBlockEffectApplier
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.context.BlockPlaceContext
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.Level
import net.minecraft.world.level.LevelReader
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.HorizontalDirectionalBlock
import net.minecraft.world.level.block.RenderShape
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.StateDefinition
import net.minecraft.world.level.block.state.properties.EnumProperty
import net.minecraft.world.phys.Vec3
import net.minecraft.world.phys.shapes.CollisionContext
import net.minecraft.world.phys.shapes.VoxelShape

class MirrorBlock(properties: Properties) : WitcheryBaseEntityBlock(properties) {

    init {
        registerDefaultState(
            this.stateDefinition.any().setValue(FACING, Direction.NORTH),
        )
    }

    override fun getRenderShape(state: BlockState): RenderShape {
        return RenderShape.MODEL
    }

    override fun newBlockEntity(
        pos: BlockPos,
        state: BlockState
    ): BlockEntity {
        return MirrorBlockEntity(pos, state)
    }

    /**
     * Pick-block returns a plain mirror item, plus the pairId when a MirrorBlockEntity at this
     * position has one.
     */
    override fun getCloneItemStack(level: LevelReader, pos: BlockPos, state: BlockState, includeData: Boolean, player: Player): ItemStack {
        val stack = WitcheryItems.MIRROR.get().defaultInstance
        val be = level.getBlockEntity(pos) as? MirrorBlockEntity
        be?.pairId?.let { MirrorItem.setPairId(stack, it) }
        return stack
    }

    override fun playerDestroy(
        level: Level,
        player: Player,
        pos: BlockPos,
        state: BlockState,
        blockEntity: BlockEntity?,
        tool: ItemStack
    ) {
        // The pairId-carrying item is dropped only on the server and only for players who are
        // neither creative nor spectating; the superclass call still runs afterwards in every
        // case.
        if (blockEntity is MirrorBlockEntity && !level.isClientSide
            && !player.isCreative && !player.isSpectator
        ) {
            val stack = WitcheryItems.MIRROR.get().defaultInstance
            blockEntity.pairId?.let { MirrorItem.setPairId(stack, it) }
            val ie = ItemEntity(level, pos.x + 0.5, pos.y + 0.5, pos.z + 0.5, stack)
            ie.setDefaultPickUpDelay()
            level.addFreshEntity(ie)
        }
        super.playerDestroy(level, player, pos, state, blockEntity, tool)
    }

    override fun getStateForPlacement(
        context: BlockPlaceContext
    ): BlockState? {
        val pos = context.clickedPos
        // The upper cell must exist below the level's top and be replaceable, because STRUCTURE
        // puts a component block at offset (0, 1, 0); otherwise placement is refused by returning
        // null.
        if (pos.y < context.level.maxY) {
            val level = context.level
            val blockState2 = level.getBlockState(pos.above())
            return if (blockState2.canBeReplaced(context)) {
                // Facing is opposite the player's horizontal look direction, so the mirror faces
                // the player who placed it.
                defaultBlockState()
                    .setValue(FACING, context.horizontalDirection.opposite)
            } else {
                null
            }
        } else {
            return null
        }
    }

    override fun createBlockStateDefinition(
        builder: StateDefinition.Builder<Block, BlockState>
    ) {
        super.createBlockStateDefinition(builder)
        builder.add(FACING)
    }

    override fun entityInside(
        state: BlockState,
        level: Level,
        pos: BlockPos,
        entity: Entity,
        effectApplier: InsideBlockEffectApplier,
        isPrecise: Boolean
    ) {
        // Only the shape's bounding box moved to world coordinates counts, so an entity merely
        // inside the cell but clear of the thin plate is ignored.
        val shape = state.getShape(level, pos)
        val entityBox = entity.boundingBox
        val shapeWorld = shape.bounds().move(pos.x.toDouble(), pos.y.toDouble(), pos.z.toDouble())
        if (!entityBox.intersects(shapeWorld)) return

        if (entity !is ItemEntity) {
            // Item entities are not slowed, so they can drift through the plate.
            entity.makeStuckInBlock(state, Vec3(0.25, 0.05, 0.25))
        }

        if (level.isClientSide) return
        val be = level.getBlockEntity(pos) as? MirrorBlockEntity ?: return
        if (be.isOnCooldown(entity)) return
        if (!be.canEntityTeleport(entity)) return

        val facing = state.getValue(FACING)
        // Example: facing NORTH gives (0, 0, -1); an entity 0.7 blocks south of the block centre
        // gives a dot of -0.7, past the -0.6 threshold.
        val facingVec = Vec3(facing.stepX.toDouble(), 0.0, facing.stepZ.toDouble())
        val toEntity = entity.position().subtract(Vec3.atCenterOf(pos))
        // Negative values mean the entity has pushed through the mirror face
        val dot = toEntity.dot(facingVec)

        when (be.mode) {
            MirrorBlockEntity.Mode.LINKED -> {
                if (entity is ItemEntity) {
                    // Items teleport at the shallower -0.3 depth and never touch the stuck-player
                    // attachment.
                    if (dot < -0.3) be.tryTeleportEntity(entity)
                    return
                }
                // The wall position recorded is the cell directly behind the mirror face.
                MirrorStuckPlayerAttachment.setWallPos(level, entity.uuid, pos.relative(facing.opposite))
                if (dot < -0.6) {
                    be.tryTeleportEntity(entity)
                    MirrorStuckPlayerAttachment.removeEntry(level, entity.uuid)
                }
            }

            MirrorBlockEntity.Mode.PORTAL -> {
                // Only server players use portal mode, and never from inside the mirror dimension
                // itself.
                if (entity !is ServerPlayer) return
                if (level.dimension() == WitcheryWorldgenKeys.MIRROR) return
                MirrorStuckPlayerAttachment.setWallPos(level, entity.uuid, pos.relative(facing.opposite))
                if (dot < -0.6) {
                    // Without an owner or a loaded mirror level the player stays stuck in place
                    // and nothing is teleported.
                    val ownerUUID = be.ownerUUID ?: return
                    val server = level.server!!
                    val mirrorLevel = server.getLevel(WitcheryWorldgenKeys.MIRROR) ?: return

                    // The room is looked up or created per owner, with this mirror's dimension and
                    // position passed as the entry point; the player lands one block above the
                    // centre of the room's return-mirror position.
                    val entryGlobal = GlobalPos.of(level.dimension(), be.blockPos)
                    val roomCenter = MirrorDimensionAttachment.getOrCreateRoom(mirrorLevel, ownerUUID, entryGlobal)
                    val spawnPos = MirrorDimensionAttachment.returnMirrorPos(roomCenter).center.add(.0, 1.0, .0)
                    WitcheryUtil.teleportToPos(entity, mirrorLevel, spawnPos)
                    MirrorStuckPlayerAttachment.removeEntry(level, entity.uuid)
                }
            }

            MirrorBlockEntity.Mode.NONE -> {}
        }
    }

    override fun getShape(
        state: BlockState,
        level: BlockGetter,
        pos: BlockPos,
        context: CollisionContext
    ): VoxelShape {
        // Example: SOUTH uses z 0 to 3, the north edge of the cell, so the plate sits behind an
        // entity approaching from the south.
        return when (state.getValue(FACING)) {
            Direction.SOUTH -> SOUTH_AABB
            Direction.WEST -> WEST_AABB
            Direction.NORTH -> NORTH_AABB
            else -> EAST_AABB
        }
    }

    companion object {
        /**
         * Wrapped in a Supplier so the component block is looked up from the registry only when
         * the structure is requested.
         */
        val STRUCTURE = Supplier {
            MultiBlockHorizontalDirectionStructure.of(
                MultiBlockStructure.StructurePiece(
                    0, 1, 0,
                    (WitcheryBlocks.MIRROR_COMPONENT.get() as MirrorBlockComponent).defaultBlockState()
                )
            )
        }
        @JvmField
        val FACING: EnumProperty<Direction> = HorizontalDirectionalBlock.FACING
        /**
         * Each box covers the full width and height but is only 3 pixels deep, against one side of
         * the cell.
         */
        val SOUTH_AABB = box(.0, .0, .0, 16.0, 16.0, 3.0)
        val NORTH_AABB = box(.0, .0, 13.0, 16.0, 16.0, 16.0)
        val WEST_AABB = box(13.0, .0, .0, 16.0, 16.0, 16.0)
        val EAST_AABB = box(.0, .0, .0, 3.0, 16.0, 16.0)
    }

}
