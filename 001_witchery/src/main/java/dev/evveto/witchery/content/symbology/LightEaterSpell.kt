/*
 * Fires a LightEaterProjectileEntity owned by the caster. onUse builds it, places it near eye
 * height, aims it along the look direction and only then adds it to the world. The spell level has
 * no effect.
 */
package dev.evveto.witchery.content.symbology

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.entity.LightEaterProjectileEntity
import dev.evveto.witchery.core.api.SymbologySpell
import dev.evveto.witchery.feature.symbology.GridDirection
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.phys.Vec3

class LightEaterSpell : SymbologySpell {
    override val id = Witchery.id("light_eater")
    override val gridPath = listOf(
        GridDirection.UP,
        GridDirection.UP,
        GridDirection.UP,
        GridDirection.RIGHT,
        GridDirection.RIGHT,
        GridDirection.DOWN,
        GridDirection.DOWN,
        GridDirection.LEFT
    )
    override val cost = 80

    override fun onUse(serverLevel: ServerLevel, serverPlayer: ServerPlayer, lookDirection: Vec3, level: Int) {
        val projectile = LightEaterProjectileEntity(serverLevel, serverPlayer)
        // It starts 0.1 below eye level, roughly along the player's line of sight.
        projectile.setPos(serverPlayer.x, serverPlayer.eyeY - 0.1, serverPlayer.z)
        // Speed 1.5 with zero inaccuracy, so the flight follows lookDirection exactly.
        projectile.shoot(lookDirection.x, lookDirection.y, lookDirection.z, 1.5f, 0.0f)
        serverLevel.addFreshEntity(projectile)
    }
}
