/*
 * Draws a creature's model inside a square GUI slot centred on a given point, reusing one
 * client-side entity per creature type. render gets or builds the cached entity, takes a scale
 * from headParameters, and works out a vertical offset before handing everything to the inventory
 * entity renderer. Types in HEADLESS get no offset; all others are shifted by their bounding-box
 * height. Cached entities stay until clearCache empties the map.
 */
package dev.evveto.witchery.client

import dev.evveto.witchery.feature.infusion.CreatureType
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.screens.inventory.InventoryScreen
import net.minecraft.world.entity.LivingEntity

object InfernalCreatureHeadRenderer {

    /**
     * Holds one entity per creature type so repeated renders don't create new entities; entries
     * are added only on success.
     */
    private val entityCache = mutableMapOf<CreatureType, LivingEntity>()

    private val HEADLESS = setOf(
        CreatureType.SQUID, CreatureType.GLOW_SQUID,
        CreatureType.SLIME, CreatureType.MAGMA_CUBE,
        CreatureType.GHAST, CreatureType.BLAZE,
        CreatureType.GUARDIAN, CreatureType.WARDEN,
    )

    /**
     * A missing level, a type without an entity type, or a failed create all return null and cache
     * nothing, so a later call tries again.
     */
    private fun getOrCreateEntity(creature: CreatureType): LivingEntity? {
        entityCache[creature]?.let { return it }
        val level = Minecraft.getInstance().level ?: return null
        val type = creature.entityType ?: return null
        val entity = type.create(level) as LivingEntity? ?: return null
        entityCache[creature] = entity
        return entity
    }

    fun render(guiGraphics: GuiGraphics, creature: CreatureType, cx: Int, cy: Int) {
        val entity = getOrCreateEntity(creature) ?: return
        val params = headParameters(creature)
        val half = params.clipHalf
        val size = params.size
        // headHeightFraction is always 0 here, so non-headless creatures get bbHeight * 0.5; an
        // entity 2.0 tall gives headY 1.0.
        val headY = if (creature in HEADLESS) {
            0f
        } else {
            -(entity.bbHeight * (params.headHeightFraction - 0.5f))
        }
        // The clip box is 2 * clipHalf wide, so with half 10 and cx 100 it spans 90 to 110.
        InventoryScreen.renderEntityInInventoryFollowsAngle(
            guiGraphics,
            cx - half, cy - half,
            cx + half, cy + half,
            size, headY, 0f, 0f, entity
        )
    }

    private data class HeadParams(
        val size: Int,
        val clipHalf: Int,
        val headHeightFraction: Float,
    )

    /**
     * Each case returns the render scale, the same 10 clip half and head fraction 0; any type not
     * listed uses scale 16.
     */
    private fun headParameters(creature: CreatureType): HeadParams {
        val half = 10
        return when (creature) {
            CreatureType.SQUID, CreatureType.GLOW_SQUID -> HeadParams(12, half, 0f)
            CreatureType.SLIME, CreatureType.MAGMA_CUBE -> HeadParams(14, half, 0f)
            CreatureType.GHAST -> HeadParams(6, half, 0f)
            CreatureType.BLAZE -> HeadParams(10, half, 0f)
            CreatureType.GUARDIAN -> HeadParams(10, half, 0f)
            CreatureType.WARDEN -> HeadParams(7, half, 0f)
            CreatureType.ZOMBIE, CreatureType.SKELETON, CreatureType.ZOMBIE_PIGMAN,
            CreatureType.DROWNED, CreatureType.HUSK, CreatureType.STRAY,
            CreatureType.WITCH, CreatureType.CREEPER, CreatureType.VILLAGER -> HeadParams(20, half, 0f)
            CreatureType.BAT, CreatureType.SILVERFISH -> HeadParams(18, half, 0f)
            CreatureType.CAVE_SPIDER, CreatureType.SPIDER -> HeadParams(14, half, 0f)
            CreatureType.ENDERMAN -> HeadParams(10, half, 0f)
            CreatureType.PHANTOM -> HeadParams(10, half, 0f)
            CreatureType.CHICKEN -> HeadParams(20, half, 0f)
            CreatureType.PIG, CreatureType.SHEEP, CreatureType.WOLF,
            CreatureType.OCELOT, CreatureType.AXOLOTL -> HeadParams(18, half, 0f)
            CreatureType.BEE -> HeadParams(16, half, 0f)
            CreatureType.GOAT -> HeadParams(16, half, 0f)
            CreatureType.HORSE, CreatureType.COW, CreatureType.MOOSHROOM -> HeadParams(14, half, 0f)
            CreatureType.ALLAY -> HeadParams(18, half, 0f)
            else -> HeadParams(16, half, 0f)
        }
    }

    fun clearCache() {
        entityCache.clear()
    }
}
