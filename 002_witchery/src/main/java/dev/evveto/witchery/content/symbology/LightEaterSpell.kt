/*
 * Launches a LightEaterProjectileEntity from just below the caster's eyes along the look
 * direction, for a cost of 80. Spell level does not change the shot.
 */
package dev.evveto.witchery.content.symbology

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.entity.LightEaterProjectileEntity
import dev.evveto.witchery.core.api.SymbologySpell
import dev.evveto.witchery.feature.symbology.GridDirection
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.phys.Vec3

class LightEaterSpell: SymbologySpell {
    override val id: ResourceLocation = Witchery.id("light_eater")
    override val gridPath: List<GridDirection> = listOf(
        GridDirection.UP, GridDirection.UP, GridDirection.UP,
        GridDirection.RIGHT, GridDirection.RIGHT,
        GridDirection.DOWN, GridDirection.DOWN,
        GridDirection.LEFT
    )
    override val cost: Int = 80

    override fun onUse(serverLevel: ServerLevel, serverPlayer: ServerPlayer, lookDirection: Vec3, level: Int) {
        // The player is passed as the projectile's owner when it is constructed.
        val proj = LightEaterProjectileEntity(serverLevel, serverPlayer)
        // Spawning 0.1 below eye height starts the projectile near the view line.
        proj.setPos(serverPlayer.x, serverPlayer.eyeY - 0.1, serverPlayer.z)
        // Speed is 1.5 and inaccuracy is 0, so the projectile flies exactly along the look vector.
        proj.shoot(lookDirection.x, lookDirection.y, lookDirection.z, 1.5f, 0f)
        // The projectile only exists in the world, and starts ticking, once it is added here.
        serverLevel.addFreshEntity(proj)
    }
}
