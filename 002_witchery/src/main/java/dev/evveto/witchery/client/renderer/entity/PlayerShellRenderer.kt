/*
 * Draws a player shell by rendering a cached client-side fake player in its place with whatever
 * renderer the dispatcher returns for that fake. Each render call first prunes stale fakes, then
 * reads the shell's synced profile and fetches or builds a fake keyed by the shell's UUID. It
 * copies hurt time and every equipment slot onto the fake and lets the shell type pose it before
 * drawing. The two maps share keys: shells records what was last drawn so pruneFakes can drop the
 * matching fakeEntities entries.
 */
package dev.evveto.witchery.client.renderer.entity

import com.mojang.authlib.GameProfile
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.math.Axis
import dev.evveto.witchery.client.ShellClientPlayerEntity
import dev.evveto.witchery.client.particle.ZzzData
import dev.evveto.witchery.content.entity.player_shell.PlayerShellEntity
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.entity.EntityRenderer
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.resources.ResourceLocation
import net.minecraft.util.Mth
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EquipmentSlot
import java.util.UUID
import kotlin.math.cos
import kotlin.math.sin

class PlayerShellRenderer(context: EntityRendererProvider.Context) :
    EntityRenderer<PlayerShellEntity>(context) {

    /**
     * Fake players keyed by shell UUID; an entry is replaced when the profile id changes and
     * removed by pruneFakes.
     */
    private val fakeEntities = mutableMapOf<UUID, ShellClientPlayerEntity>()

    /**
     * The shell last drawn for each cached fake, so fakes of removed shells or other levels can be
     * dropped.
     */
    private val shells = mutableMapOf<UUID, PlayerShellEntity>()

    override fun render(
        entity: PlayerShellEntity,
        entityYaw: Float,
        partialTick: Float,
        poseStack: PoseStack,
        bufferSource: MultiBufferSource,
        packedLight: Int
    ) {
        // Pruning runs before the profile check, so stale entries are dropped even on frames where
        // this shell returns early.
        pruneFakes()
        // A shell with no synced profile draws nothing at all, because the return also skips
        // super.render.
        val profile = entity.entityData.get(PlayerShellEntity.RESOLVEABLE) ?: return
        val key = entity.uuid
        shells[key] = entity
        val gameProfile = profile.gameProfile()
        val modelPlayer = getOrCreateFake(key, gameProfile, entity.model)

        modelPlayer.hurtTime = entity.entityData.get(PlayerShellEntity.HURT_TIME).toInt()

        EquipmentSlot.entries.forEach { slot ->
            modelPlayer.setItemSlot(slot, entity.equipment[slot.ordinal])
        }
        modelPlayer.refreshSkin()

        poseStack.pushPose()

        // The pose is turned to the shell's facing here, so the fake is then drawn with a yaw
        // argument of 0.
        poseStack.mulPose(Axis.YP.rotationDegrees(-entity.yRot))

        entity.shellType.applyRenderPose(poseStack, entity, modelPlayer)

        val dispatcher = Minecraft.getInstance().entityRenderDispatcher
        // If the dispatcher has no renderer for the fake, the body is skipped but particles and
        // the base render still run.
        dispatcher.getRenderer(modelPlayer)?.let { playerRenderer ->
            modelPlayer.setPosRaw(entity.x, entity.y, entity.z)
            // The cast lets render accept the fake, since getRenderer's result is typed for an
            // unknown entity subtype.
            @Suppress("UNCHECKED_CAST")
            (playerRenderer as EntityRenderer<Entity>)
                .render(modelPlayer, 0f, partialTick, poseStack, bufferSource, packedLight)
        }

        val type = entity.shellType
        // The roll happens on every render call, so how often Zzz appear grows with how often the
        // shell is drawn.
        if (type.shouldSpawnZzz(entity.level().random)) {
            spawnZzzParticles(entity)
        }

        poseStack.popPose()
        // Called after popPose so the base renderer works in the unrotated pose.
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight)
    }

    /**
     * No texture of its own; the fake's renderer supplies the skin.
     */
    override fun getTextureLocation(entity: PlayerShellEntity): ResourceLocation? = null

    /**
     * The cache is reused only while the profile id matches; a changed model byte with the same id
     * keeps the old fake. Throws IllegalStateException if there is no client level.
     */
    private fun getOrCreateFake(uuid: UUID, profile: GameProfile, model: Byte): ShellClientPlayerEntity {
        fakeEntities[uuid]?.let { existing ->
            if (existing.gameProfile.id == profile.id) return existing
        }

        val level = Minecraft.getInstance().level
            ?: error("No client level")
        return ShellClientPlayerEntity(level, profile, model).also {
            fakeEntities[uuid] = it
        }
    }

    /**
     * Entries are compared by reference to the current client level; when that level is null,
     * every entry counts as stale.
     */
    private fun pruneFakes() {
        val level = Minecraft.getInstance().level
        shells.entries.removeIf { (id, shell) ->
            (shell.isRemoved || shell.level() !== level).also { stale ->
                if (stale) fakeEntities.remove(id)
            }
        }
    }

    /**
     * For yRot 90, yawRad is 0, so the particle sits 0.6 along +x, 0.5 above the feet, with ±0.1
     * jitter on x and z and zero velocity.
     */
    private fun spawnZzzParticles(player: PlayerShellEntity) {
        val pos = player.position()

        val headHeightOffset = 0.5
        val horizontalOffset = 0.6

        // Offset sideways from the body, perpendicular to the facing direction
        val yawRad = Math.toRadians(player.yRot.toDouble() - 90)

        val xOffset = horizontalOffset * cos(yawRad)
        val zOffset = horizontalOffset * sin(yawRad)

        player.level()
            .addAlwaysVisibleParticle(
                ZzzData(1f),
                true,
                pos.x + xOffset + Mth.nextDouble(player.level().random, -0.1, .1),
                pos.y + headHeightOffset,
                pos.z + zOffset + Mth.nextDouble(player.level().random, -0.1, .1),
                0.0,
                0.0,
                0.0
            );
    }
}
