/*
 * Registers the in-sun damage type in the damage type registry at datagen time, under the key held
 * by WitcheryDamageSources.IN_SUN.
 */
package dev.evveto.witchery.data_gen.bootstrap

import dev.evveto.witchery.core.registry.WitcheryDamageSources
import net.minecraft.data.worldgen.BootstrapContext
import net.minecraft.world.damagesource.DamageScaling
import net.minecraft.world.damagesource.DamageType

object WitcheryDamageTypeBootstrap {
    fun bootstrap(ctx: BootstrapContext<DamageType>) {
        // Its message id is "inSun". Damage scales with difficulty only when a living non-player
        // causes it, and an exhaustion of 0 means a hit adds no food exhaustion.
        ctx.register(
            WitcheryDamageSources.IN_SUN,
            DamageType(
                "inSun",
                DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER,
                0.0f
            )
        )
    }
}
