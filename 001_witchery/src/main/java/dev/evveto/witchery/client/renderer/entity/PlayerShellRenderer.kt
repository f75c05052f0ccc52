/*
 * Renders a player shell entity by handing the drawing to the game's own player rendering.
 * extractRenderState snapshots the shell's type, yaw, hurt time, profile, equipment, light and
 * position. submit copies these onto a cached client-side fake player for that shell's UUID and
 * lets the shell type pose the stack. The entity render dispatcher then extracts and submits that
 * fake's own render state. When the type's random roll succeeds, a Zzz particle is also spawned
 * beside the shell.
 */
package dev.evveto.witchery.client.renderer.entity

import com.mojang.authlib.GameProfile
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.math.Axis
import dev.evveto.witchery.client.ShellClientPlayerEntity
import dev.evveto.witchery.client.particle.ZzzData
import dev.evveto.witchery.content.entity.player_shell.PlayerShellEntity
import dev.evveto.witchery.content.entity.player_shell.ShellType
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.entity.EntityRenderer
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.state.EntityRenderState
import net.minecraft.client.renderer.state.level.CameraRenderState
import net.minecraft.util.Mth
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityEquipment
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.component.ResolvableProfile
import java.util.UUID
import kotlin.math.cos
import kotlin.math.sin

class PlayerShellRenderer(context: EntityRendererProvider.Context) :
    EntityRenderer<PlayerShellEntity, PlayerShellRenderer.ShellRenderState>(context) {

    /**
     * Holds one fake player per shell UUID and reuses it across frames; getOrCreateFake evicts
     * entries that belong to another level.
     */
    private val fakeEntities = mutableMapOf<UUID, ShellClientPlayerEntity>()

    class ShellRenderState : EntityRenderState() {
        var entityUUID: UUID = UUID(0, 0)
        var shellType: ShellType = ShellType.SLEEPING
        var isFaceplanted: Boolean = false
        var yRot: Float = 0f
        var yHeadRot: Float = 0f
        var hurtTime: Int = 0
        var resolvable: ResolvableProfile? = null
        var equipment: EntityEquipment = EntityEquipment()
        var isSlim: Boolean = false
        var shouldSpawnZzz: Boolean = false

        var posX: Double = 0.0
        var posY: Double = 0.0
        var posZ: Double = 0.0
    }

    override fun createRenderState(): ShellRenderState = ShellRenderState()

    override fun extractRenderState(entity: PlayerShellEntity, state: ShellRenderState, partialTick: Float) {
        super.extractRenderState(entity, state, partialTick)

        state.entityUUID = entity.uuid
        state.shellType = entity.shellType
        state.isFaceplanted = entity.isFaceplanted
        state.yRot = entity.yRot

        // Sleeping shells keep the head straight at 0 instead of following the entity's head yaw.
        val headRot = if (entity.shellType == ShellType.SLEEPING) 0f else entity.yHeadRot
        state.yHeadRot = headRot

        state.shouldSpawnZzz = entity.shellType.shouldSpawnZzz(entity.level().random)

        state.hurtTime = entity.entityData.get(PlayerShellEntity.HURT_TIME).toInt()
        state.resolvable = entity.entityData.get(PlayerShellEntity.RESOLVEABLE)
        state.equipment = entity.getEntityEquipment()
        state.isSlim = entity.isSlim
        state.posX = entity.x
        state.posY = entity.y
        state.posZ = entity.z
    }

    override fun submit(
        state: ShellRenderState,
        poseStack: PoseStack,
        collector: SubmitNodeCollector,
        camera: CameraRenderState,
    ) {
        // Without a resolvable profile there is nothing to build a fake player from, so the whole
        // draw is skipped, including the particles and the super call.
        val profile = state.resolvable?.partialProfile() ?: return

        val fake = getOrCreateFake(state.entityUUID, profile)

        fake.hurtTime = state.hurtTime
        // Every slot is overwritten, so a slot emptied on the shell is emptied on the reused fake
        // as well.
        for (slot in EquipmentSlot.entries) {
            fake.equipment.set(slot, state.equipment.get(slot))
        }
        fake.refreshSkin()

        poseStack.pushPose()
        // Turns the stack by the body yaw around the up axis before the shell type applies its
        // pose, so that pose is relative to the shell's facing.
        poseStack.mulPose(Axis.YP.rotationDegrees(-state.yRot))

        state.shellType.applyRenderPose(poseStack, state, fake)

        val dispatcher = Minecraft.getInstance().entityRenderDispatcher
        // The unchecked cast lets the fake's renderer be driven with a generic entity and state.
        // If no renderer is found, nothing is drawn, but particles and the super call still run.
        val renderer = dispatcher.getRenderer(fake) as? EntityRenderer<Entity, EntityRenderState>

        if (renderer != null) {
            fake.setPosRaw(state.posX, state.posY, state.posZ)

            val extracted = renderer.createRenderState()
            // Partial tick 0 reads the fake's current values, which were just set above, instead
            // of interpolating them.
            renderer.extractRenderState(fake, extracted, 0.0f)

            if (Minecraft.getInstance().level != null) {
                extracted.lightCoords = state.lightCoords
            }

            dispatcher.submit(extracted, camera, 0.0, 0.0, 0.0, poseStack, collector)
        }

        if (state.shouldSpawnZzz) {
            spawnZzzParticles(state)
        }

        poseStack.popPose()

        super.submit(state, poseStack, collector, camera)
    }

    private fun getOrCreateFake(uuid: UUID, profile: GameProfile): ShellClientPlayerEntity {
        val level = Minecraft.getInstance().level ?: error("No client level")
        // Throws if there is no client level. Fakes tied to any other level, for example after
        // changing dimension, are evicted so they are rebuilt against the current one.
        fakeEntities.values.removeIf { it.level() !== level }
        val existing = fakeEntities[uuid]
        // A cached fake is reused only while its profile id still matches; otherwise a new fake
        // replaces it under the same UUID.
        if (existing != null && existing.gameProfile.id() == profile.id()) return existing

        return ShellClientPlayerEntity(level, profile).also { fakeEntities[uuid] = it }
    }

    private fun spawnZzzParticles(state: ShellRenderState) {
        val level = Minecraft.getInstance().level ?: return
        // Places the particle 0.6 blocks out at yaw minus 90 degrees, with ±0.1 jitter on X and Z
        // and 0.5 above the feet. For example, at yaw 90 the angle is 0, which gives an offset of
        // X+0.6.
        val angle = Math.toRadians(state.yRot.toDouble() - 90)
        level.addAlwaysVisibleParticle(
            ZzzData(1.0f), true,
            state.posX + 0.6 * cos(angle) + Mth.nextDouble(level.random, -0.1, 0.1),
            state.posY + 0.5,
            state.posZ + 0.6 * sin(angle) + Mth.nextDouble(level.random, -0.1, 0.1),
            0.0, 0.0, 0.0
        )
    }

}
