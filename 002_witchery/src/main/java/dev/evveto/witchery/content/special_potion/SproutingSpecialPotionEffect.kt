/*
 * Grows a tree where a potion lands and lifts any nearby living entity trapped inside the new tree
 * to its top. The sapling type is the first sapling found in a throwing player's inventory, or oak
 * otherwise. After growth, getTreeHeight measures the tree straight up from the hit block.
 * isUnderTree then uses that height to choose which entities within 10 blocks to move.
 */
package dev.evveto.witchery.content.special_potion

import dev.evveto.witchery.content.item.WitcheryPotionIngredient
import dev.evveto.witchery.core.api.potion.SpecialPotion
import dev.evveto.witchery.mixin.SaplingBlockAccessor
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.tags.BlockTags
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.BlockItem
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.SaplingBlock
import net.minecraft.world.level.block.grower.TreeGrower
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3

class SproutingSpecialPotionEffect() : SpecialPotion("sprouting") {
    override fun onActivated(level: Level, owner: Entity?, hitResult: HitResult, list: List<Entity>, mergedDispersalModifier: WitcheryPotionIngredient.DispersalModifier, duration: Int, amplifier: Int) {

        // The tree is rooted in the block that contains the exact hit point.
        val pos = BlockPos.containing(hitResult.location)
        var sapling: Block = Blocks.OAK_SAPLING
        if (owner is Player) {
            // Slots are scanned from 0 upward, so the lowest slot holding a sapling wins; a
            // non-player owner, or no sapling, keeps oak.
            for (slot in 0 until owner.inventory.containerSize) {
                val itemStack = owner.inventory.getItem(slot)
                if (itemStack.item is BlockItem && (itemStack.item as BlockItem).block is SaplingBlock) {
                    sapling = (itemStack.item as BlockItem).block
                    break
                }
            }
        }
        if (level is ServerLevel) {
            // The tree grower is read through the sapling accessor, so the chosen block must be a
            // SaplingBlock, which the inventory check guarantees.
            val grown = (sapling as SaplingBlockAccessor).treeGrower.growTree(level, level.chunkSource.generator, pos, sapling.defaultBlockState(), level.random)
            if (!grown) {
                // If the chosen tree cannot grow here, this retries with the oak grower but still
                // passes the chosen sapling's state.
                TreeGrower.OAK.growTree(level, level.chunkSource.generator, pos, sapling.defaultBlockState(), level.random)
            }
            val treeHeight = getTreeHeight(level, pos)
            val radius = 10

            // AABB(pos) is the single-block box, so inflating by 10 searches a 21 by 21 by 21
            // region centred on the hit block.
            val entities = level.getEntitiesOfClass(
                Entity::class.java, AABB(pos).inflate(radius.toDouble())
            )

            for (entity in entities) {
                if (entity is LivingEntity) {
                    val entityPos = entity.position()
                    if (isUnderTree(level, entity, treeHeight)) {
                        // Only y changes: the entity keeps its x and z and lands at the hit
                        // block's y plus the measured height.
                        val newPos = Vec3(entityPos.x, pos.y + treeHeight.toDouble(), entityPos.z)
                        entity.teleportTo(newPos.x, newPos.y, newPos.z)
                    }
                }
            }
        }
    }

    /**
     * Counts a run of leaf or log blocks upward from basePos and stops after the first oak leaves
     * block, counting that block too. For example, logs at offsets 0 to 4 and oak leaves at 5 give
     * 6. If basePos is neither leaves nor a log, the result is 0.
     */
    private fun getTreeHeight(level: Level, basePos: BlockPos): Int {
        var height = 0
        var foundLeaf = false
        while (!foundLeaf && (level.getBlockState(basePos.above(height)).`is`(BlockTags.LEAVES) || level.getBlockState(
                basePos.above(height)
            ).`is`(BlockTags.LOGS))
        ) {
            if (level.getBlockState(basePos.above(height)).`is`(Blocks.OAK_LEAVES)) {
                foundLeaf = true
            }
            height++
        }
        return height
    }

    /**
     * Checks the entity's own column from its block position up to treeHeight minus one for any
     * leaves or log. With a height of 0 the loop never runs, so no entity is moved.
     */
    private fun isUnderTree(level: Level, entity: Entity, treeHeight: Int): Boolean {
        val entityPos = entity.blockPosition()
        for (y in 0 until treeHeight) {
            val treePart = level.getBlockState(entityPos.above(y))
            if (treePart.`is`(BlockTags.LEAVES) || treePart.`is`(BlockTags.LOGS)) {
                return true
            }
        }
        return false
    }
}
