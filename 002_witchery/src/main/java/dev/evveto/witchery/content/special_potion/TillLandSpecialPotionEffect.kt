/*
 * Converts dirt-tagged blocks into new states when the potion activates, over an area built from
 * the hit result and the merged dispersal modifier. Each position in that box is checked against
 * the dirt tag, then against the block above it, and then looked up in the TILLABLES map of
 * WitcherySpecialPotionEffects. Matches are handed to changeIntoState together with the owner.
 */
package dev.evveto.witchery.content.special_potion

import dev.evveto.witchery.content.item.WitcheryPotionIngredient
import dev.evveto.witchery.core.api.potion.SpecialPotion
import dev.evveto.witchery.core.registry.WitcherySpecialPotionEffects
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.tags.BlockTags
import net.minecraft.world.entity.Entity
import net.minecraft.world.level.Level
import net.minecraft.world.phys.HitResult

class TillLandSpecialPotionEffect : SpecialPotion("till_land") {
    override fun onActivated(
        level: Level,
        owner: Entity?,
        hitResult: HitResult,
        list: List<Entity>,
        mergedDispersalModifier: WitcheryPotionIngredient.DispersalModifier,
        duration: Int,
        amplifier: Int
    ) {
        // The box is computed before the side check, but it is only walked on the server.
        val box = getBox(hitResult, mergedDispersalModifier)
        if (level is ServerLevel) {
            // The box is inclusive on both corners, so every block position inside it and on its
            // faces is visited.
            BlockPos.MutableBlockPos.betweenClosedStream(box)
                .filter { level.getBlockState(it).`is`(BlockTags.DIRT) }.forEach { pos ->
                    val up = pos.above()
                    val blockState = level.getBlockState(pos)
                    val aboveState = level.getBlockState(up)
                    // Tilling is skipped when the block above has a full-block collision shape,
                    // such as dirt under stone, but not under air or a torch.
                    if (!aboveState.isCollisionShapeFullBlock(level, up)) {
                        // Dirt-tagged blocks with no TILLABLES entry are left as they are.
                        WitcherySpecialPotionEffects.TILLABLES[blockState.block]?.let { newState ->
                            WitcherySpecialPotionEffects.changeIntoState(
                                newState,
                                level,
                                pos,
                                owner
                            )
                        }
                    }
                }

        }
    }
}
