package dev.evveto.witchery.feature.familiar

import java.util.UUID
import dev.evveto.witchery.content.entity.OwlEntity
import net.minecraft.core.BlockPos
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.level.storage.TagValueInput
import net.minecraft.world.level.storage.TagValueOutput

/**
 * Familiars, bound to their owners and kept through death in [FamiliarLevelAttachment].
 */
object FamiliarHandler {

    /** Whether [entity] is some owner's living familiar. */
    fun isBound(level: ServerLevel, entity: LivingEntity): Boolean =
        entity.uuid in FamiliarLevelAttachment.getData(level.server.overworld()).familiars.values

    /**
     * [familiar] becomes [owner]'s living familiar, in place of any they had; an owl takes them as
     * its owner.
     */
    fun bindOwnerAndFamiliar(level: ServerLevel, owner: UUID, familiar: LivingEntity) {
        val overworld = level.server.overworld()
        val data = FamiliarLevelAttachment.getData(overworld)
        FamiliarLevelAttachment.setData(overworld, data.copy(familiars = data.familiars + (owner to familiar.uuid)))
        (familiar as? OwlEntity)?.owner = owner
    }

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

    /**
     * The owner's dead familiar comes back, whole, at [pos] in [level], and is their living familiar
     * again. False when the owner has no dead familiar (or its kind is no longer known).
     */
    fun resurrectDeadFamiliar(level: ServerLevel, owner: UUID, pos: BlockPos): Boolean {
        val overworld = level.server.overworld()
        val data = FamiliarLevelAttachment.getData(overworld)
        val input = TagValueInput.create(data.deadFamiliars[owner] ?: return false)
        val type = input.read("id", Identifier.CODEC).flatMap(BuiltInRegistries.ENTITY_TYPE::getOptional).orElse(null) ?: return false
        val familiar = type.create(level, EntitySpawnReason.MOB_SUMMONED) as? LivingEntity ?: return false
        familiar.load(input)
        familiar.snapTo(pos.x + 0.5, pos.y + 1.0, pos.z + 0.5)
        familiar.health = familiar.maxHealth
        level.addFreshEntity(familiar)
        FamiliarLevelAttachment.setData(overworld, FamiliarLevelAttachment.Data(data.familiars + (owner to familiar.uuid), data.deadFamiliars - owner))
        return true
    }
}
