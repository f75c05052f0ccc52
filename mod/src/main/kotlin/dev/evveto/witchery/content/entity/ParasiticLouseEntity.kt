/*
 * Describes a small pathfinding mob that holds at most one potion effect: setEffect keeps it in
 * memory, saving writes it under "Effect" only when one is present, and loading reads it back or
 * sets null.
 */
package dev.evveto.witchery.content.entity

import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.PathfinderMob
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.level.Level
import net.minecraft.world.level.storage.ValueInput
import net.minecraft.world.level.storage.ValueOutput

/** The parasitic louse: it carries the potion effect it was given (setEffect), kept when saved. */
class ParasiticLouseEntity(type: EntityType<out ParasiticLouseEntity>, level: Level) : PathfinderMob(type, level) {
    /**
     * Null until setEffect is called or a saved effect is loaded.
     */
    private var carried: MobEffectInstance? = null

    fun setEffect(effect: MobEffectInstance) {
        carried = effect
    }

    override fun addAdditionalSaveData(output: ValueOutput) {
        super.addAdditionalSaveData(output)
        carried?.let { output.store("Effect", MobEffectInstance.CODEC, it) }
    }

    override fun readAdditionalSaveData(input: ValueInput) {
        super.readAdditionalSaveData(input)
        // A missing Effect entry sets null, replacing any effect held before loading.
        carried = input.read("Effect", MobEffectInstance.CODEC).orElse(null)
    }

    companion object {
        fun createAttributes(): AttributeSupplier.Builder = createMobAttributes()
            .add(Attributes.MAX_HEALTH, 4.0)
            .add(Attributes.MOVEMENT_SPEED, 0.25)
    }
}
