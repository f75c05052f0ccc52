package dev.evveto.witchery.content.entity.player_shell

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.math.Axis
import dev.evveto.witchery.client.ShellClientPlayerEntity
import dev.evveto.witchery.client.renderer.entity.PlayerShellRenderer
import net.minecraft.util.RandomSource

/**
 * What a player shell is the body of: a sleeping shell is left lying where its player drank the
 * Brew of Sleeping.
 */
enum class ShellType {
    SLEEPING;

    /** Whether a frame of the shell lets a Zzz rise: now and then while it sleeps. */
    fun shouldSpawnZzz(random: RandomSource): Boolean = this == SLEEPING && random.nextFloat() < 0.05f

    /** Lays the owner's figure down as the shell lies: flat on its back, or on its face when faceplanted. */
    fun applyRenderPose(poseStack: PoseStack, state: PlayerShellRenderer.ShellRenderState, fake: ShellClientPlayerEntity) {
        poseStack.mulPose(Axis.XP.rotationDegrees(if (state.isFaceplanted) 90f else -90f))
    }
}
