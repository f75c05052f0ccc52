package dev.evveto.witchery.content.entity

import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.monster.Monster
import net.minecraft.world.level.Level

/** A werewolf in its beast form. */
class WerewolfEntity(level: Level) : Monster(WitcheryEntityTypes.WEREWOLF.get(), level) {
    /** Whether it is howling, head thrown back; nothing makes it howl yet, so it stays false. */
    val isHowling = false

    companion object {
        fun createAttributes(): AttributeSupplier.Builder = createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 40.0)
            .add(Attributes.ATTACK_DAMAGE, 6.0)
            .add(Attributes.MOVEMENT_SPEED, 0.3)
    }
}
