package dev.evveto.witchery.client.renderer

import dev.evveto.witchery.Witchery
import net.minecraft.util.context.ContextKey

/**
 * The mod's extra data on entity render states, set where a living entity's state is extracted.
 */
object WitcheryRenderStateKeys {
    /** Whether the local werewolf's blood scent has found a path to the entity. */
    val BLOOD_SCENT_REACHABLE = ContextKey<Boolean>(Witchery.id("blood_scent_reachable"))

    /** The entity's height in blocks, which the blood-scent silhouette grows about. */
    val BLOOD_SCENT_HEIGHT = ContextKey<Float>(Witchery.id("blood_scent_height"))
}
