package dev.evveto.witchery.feature.blood_pool

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

/**
 * Fills and drains the blood pools of living entities (BloodPoolAttachment).
 */
object BloodPoolHandler {
    /** The blood a living entity holds per point of its max health. */
    private const val BLOOD_PER_HEALTH = 10

    /**
     * A living entity that has no pool yet gets a full one, sized by its max health, when it is
     * added to a level; one that has a pool keeps it.
     */
    fun setBloodOnAdded(entity: Entity) {
        if (entity !is LivingEntity || BloodPoolAttachment.getData(entity).maxBlood > 0) return
        val max = (entity.maxHealth * BLOOD_PER_HEALTH).toInt()
        BloodPoolAttachment.setData(entity, BloodPoolAttachment.Data(bloodPool = max, maxBlood = max))
    }

    /** Adds blood to the pool, up to its max. */
    fun increaseBlood(entity: LivingEntity, amount: Int) {
        val data = BloodPoolAttachment.getData(entity)
        BloodPoolAttachment.setData(entity, data.copy(bloodPool = minOf(data.maxBlood, data.bloodPool + amount)))
    }

    /** Takes blood from the pool, down to empty. */
    fun decreaseBlood(entity: LivingEntity, amount: Int) {
        val data = BloodPoolAttachment.getData(entity)
        BloodPoolAttachment.setData(entity, data.copy(bloodPool = maxOf(0, data.bloodPool - amount)))
    }
}
