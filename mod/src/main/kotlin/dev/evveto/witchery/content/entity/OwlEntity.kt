package dev.evveto.witchery.content.entity

import net.minecraft.core.UUIDUtil
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.nbt.StringTag
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.animal.Animal
import net.minecraft.world.level.Level
import net.minecraft.world.level.storage.TagValueOutput
import net.minecraft.world.level.storage.ValueInput
import net.minecraft.world.level.storage.ValueOutput
import java.util.UUID

/**
 * The owl, a familiar. An owl with an owner goes to them and sits on a free shoulder, as a parrot
 * does; once shaken off it waits [SHOULDER_COOLDOWN] ticks before landing again.
 */
class OwlEntity(type: EntityType<out OwlEntity>, level: Level) : Animal(type, level) {
    var owner: UUID? = null
    private var rideCooldown = 0

    /** An owl off the ground is flying. */
    val isFlying: Boolean get() = !onGround()

    /** An owl riding something sits on it. */
    val isInSittingPose: Boolean get() = isPassenger

    override fun customServerAiStep(level: ServerLevel) {
        if (++rideCooldown <= SHOULDER_COOLDOWN) return
        val player = owner?.let(level::getPlayerByUUID) ?: return
        if (player.isSleeping || player.isInWater) return
        navigation.moveTo(player.x, player.y, player.z, 1.0)
        if (!boundingBox.intersects(player.boundingBox)) return
        val saved = TagValueOutput.createWithoutContext()
        saveWithoutId(saved)
        val tag = saved.buildResult()
        tag.put("id", StringTag.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(type).toString()))
        if (player.setEntityOnShoulder(tag)) discard()
    }

    override fun addAdditionalSaveData(output: ValueOutput) {
        super.addAdditionalSaveData(output)
        owner?.let { output.store("Owner", UUIDUtil.CODEC, it) }
    }

    override fun readAdditionalSaveData(input: ValueInput) {
        super.readAdditionalSaveData(input)
        owner = input.read("Owner", UUIDUtil.CODEC).orElse(null)
    }

    companion object {
        private const val SHOULDER_COOLDOWN = 100

        fun createAttributes(): AttributeSupplier.Builder = createMobAttributes()
            .add(Attributes.MAX_HEALTH, 6.0)
            .add(Attributes.MOVEMENT_SPEED, 0.4)
    }
}
