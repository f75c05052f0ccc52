/*
 * Draws the mirror demon as a player. For each demon it keeps a client-side fake player built from
 * the demon's profile and model flags. Every frame it copies equipment, hurt time and rotations
 * onto that fake, and it advances walk and swing animations at most once per game tick. The fake's
 * player render state is then extracted through the dispatcher's renderer and stored on the
 * demon's state. Submit passes that stored state back to the dispatcher before the base
 * submission. The per-UUID maps last as long as this renderer, and nothing here removes entries
 * from them.
 */
package dev.evveto.witchery.client.renderer.entity

import com.mojang.authlib.GameProfile
import com.mojang.blaze3d.vertex.PoseStack
import dev.evveto.witchery.client.ShellClientPlayerEntity
import dev.evveto.witchery.content.entity.MirrorDemonEntity
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.entity.EntityRenderer
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.state.EntityRenderState
import net.minecraft.client.renderer.state.level.CameraRenderState
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EquipmentSlot
import java.util.UUID
import kotlin.math.min
import kotlin.math.sqrt

class MirrorDemonEntityRenderer(context: EntityRendererProvider.Context) : EntityRenderer<MirrorDemonEntity, MirrorDemonEntityRenderer.MirrorDemonRenderState>(context) {

    /** The reflected player's state, taken off the fake. */
    class MirrorDemonRenderState : EntityRenderState() {
        var reflection: EntityRenderState? = null
    }

    override fun createRenderState() = MirrorDemonRenderState()

    /**
     * One fake per demon UUID, reused across frames until the profile id changes.
     */
    private val fakeEntities = mutableMapOf<UUID, ShellClientPlayerEntity>()
    /**
     * Game time at which each demon's animations were last advanced, so several frames within one
     * tick advance them only once.
     */
    private val lastTickedGameTime = mutableMapOf<UUID, Long>()
    /**
     * Position seen on the previous tick, used to derive horizontal speed; y is stored but never
     * read.
     */
    private val lastPos = mutableMapOf<UUID, Triple<Double, Double, Double>>()
    /**
     * Previous tick's attack animation value, kept to detect the moment a new attack begins.
     */
    private val lastAttackAnim = mutableMapOf<UUID, Float>()

    override fun extractRenderState(entity: MirrorDemonEntity, state: MirrorDemonRenderState, partialTick: Float) {
        super.extractRenderState(entity, state, partialTick)

        val profileComp = entity.getResolvableProfile()
        val uuid = entity.uuid
        val profile = profileComp.partialProfile()
        val modelFlags = entity.entityData.get(MirrorDemonEntity.MODEL)
        val fake = getOrCreateFake(uuid, profile, modelFlags)

        fake.hurtTime = entity.hurtTime

        // Sync Equipment
        for (type in EquipmentSlot.entries) {
            fake.setItemSlot(type, entity.getItemBySlot(type))
        }

        // Sync Rotations
        fake.yHeadRot = entity.yHeadRot
        fake.yHeadRotO = entity.yHeadRotO
        fake.yBodyRot = entity.yBodyRot
        fake.yBodyRotO = entity.yBodyRotO
        fake.xRot = entity.xRot
        fake.xRotO = entity.xRotO
        fake.yRot = entity.yRot
        fake.yRotO = entity.yRotO

        // Update walk and swing animations once per game tick
        val lastTick = lastTickedGameTime[entity.uuid]
        val level = entity.level().gameTime
        if (lastTick == null || lastTick != level) {
            lastTickedGameTime[entity.uuid] = entity.level().getGameTime()
            // On the first tick seen for a demon there is no previous position, so the walk
            // animation is not updated then.
            lastPos[entity.uuid]?.let { (lx, _, lz) ->
                val dx = entity.x - lx
                val dz = entity.z - lz
                val dist = sqrt(dx * dx + dz * dz).toFloat()
                // Distance per tick times four, capped at 1: a move of 0.1 blocks gives 0.4, and a
                // move of 0.3 blocks gives 1.2, which is capped to 1.
                val targetSpeed = min(dist * 4F, 1F)
                fake.walkAnimation.update(targetSpeed, 0.4F)
            }
            lastPos[entity.uuid] = Triple(entity.x, entity.y, entity.z)

            val prevAttack = lastAttackAnim[entity.uuid] ?: 0f
            // A swing starts only when the attack animation rises above 0.01 from at or below it,
            // so an attack already in progress does not restart the swing every tick.
            if (prevAttack <= 0.01f && entity.attackAnim > 0.01f) {
                fake.swing(entity.swingingArm)
            }
            lastAttackAnim[entity.uuid] = entity.attackAnim
        }


        // Render the fake using player renderer
        val dispatcher = Minecraft.getInstance().entityRenderDispatcher
        // The cast lets the fake be passed to a renderer typed for any entity; if the lookup is
        // not an EntityRenderer, no reflection is set here.
        @Suppress("UNCHECKED_CAST")
        val playerRenderer = dispatcher.getRenderer(fake) as? EntityRenderer<Entity, EntityRenderState>
        if (playerRenderer != null) {
            // Moving the fake onto the demon's position before extraction makes the reflection's
            // state match where the demon stands.
            fake.setPosRaw(entity.x, entity.y, entity.z)
            state.reflection = playerRenderer.createRenderState().also { playerRenderer.extractRenderState(fake, it, partialTick) }
        }
    }

    override fun submit(state: MirrorDemonRenderState, poseStack: PoseStack, collector: SubmitNodeCollector, camera: CameraRenderState) {
        // Zero offsets submit the reflection at the pose stack's current origin rather than
        // shifting it.
        state.reflection?.let { Minecraft.getInstance().entityRenderDispatcher.submit(it, camera, 0.0, 0.0, 0.0, poseStack, collector) }
        super.submit(state, poseStack, collector, camera)
    }

    private fun getOrCreateFake(uuid: UUID, profile: GameProfile, model: Byte): ShellClientPlayerEntity {
        val cached = fakeEntities[uuid]
        // A cached fake is kept only while its profile id matches; a changed profile builds a
        // fresh fake that replaces the map entry.
        if (cached != null && cached.getGameProfile().id == profile.id) {
            return cached
        }

        // Throws when no client level is loaded, since a fake cannot be built without one.
        val level = Minecraft.getInstance().level ?: throw IllegalStateException("No client level")
        val fake = ShellClientPlayerEntity(level, profile, model)

        fakeEntities[uuid] = fake
        return fake
    }
}
