/*
 * Holds optional entity instances, one per form, that stay null until a caller assigns them and
 * can then be reused.
 */
package dev.evveto.witchery.feature.transformation

import dev.evveto.witchery.content.entity.WerewolfEntity
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.ambient.Bat
import net.minecraft.world.entity.animal.wolf.Wolf

class TransformationRenderCache {
    var bat: Bat? = null
    var wolf: Wolf? = null
    var werewolf: WerewolfEntity? = null
    var death: Entity? = null
}
