package dev.evveto.witchery.feature.familiar

import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.level.storage.TagValueOutput

/**
 * Familiars, bound to their owners and kept through death in [FamiliarLevelAttachment].
 */
object FamiliarHandler {

    /**
     * A bound familiar that dies is saved, with its type under "id", as its owner's dead familiar,
     * and is no longer the owner's living one.
     */
    fun familiarDeath(entity: LivingEntity) {
        val overworld = (entity.level() as? ServerLevel)?.server?.overworld() ?: return
        val data = FamiliarLevelAttachment.getData(overworld)
        val owner = data.familiars.entries.firstOrNull { it.value == entity.uuid }?.key ?: return
        val saved = TagValueOutput.createWithoutContext().also {
            it.store("id", Identifier.CODEC, BuiltInRegistries.ENTITY_TYPE.getKey(entity.type))
            entity.saveWithoutId(it)
        }.buildResult()
        FamiliarLevelAttachment.setData(overworld, FamiliarLevelAttachment.Data(data.familiars - owner, data.deadFamiliars + (owner to saved)))
    }
}
