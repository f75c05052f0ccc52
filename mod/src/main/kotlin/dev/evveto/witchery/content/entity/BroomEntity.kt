package dev.evveto.witchery.content.entity

import dev.evveto.witchery.feature.broom.BroomClientInput
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.MoverType
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.level.storage.ValueInput
import net.minecraft.world.level.storage.ValueOutput
import net.minecraft.world.phys.Vec3
import kotlin.math.cos
import kotlin.math.sin

/**
 * A flying broom. A player gets on it with a use; its rider steers it: left and right turn it,
 * forward and backward fly it along its heading, jump lifts it and sneak lowers it. Its rider drives
 * it: their client moves it and sends its moves to the server, as with any vehicle a player drives;
 * without a rider it hovers in place.
 */
class BroomEntity(type: EntityType<out BroomEntity>, level: Level) : Entity(type, level) {
    private var left = false
    private var right = false
    private var forward = false
    private var backward = false
    private var up = false
    private var down = false

    /** The rider's held movement keys, read each tick on their client. */
    fun updateInputs(left: Boolean, right: Boolean, forward: Boolean, backward: Boolean, up: Boolean, down: Boolean) {
        this.left = left
        this.right = right
        this.forward = forward
        this.backward = backward
        this.up = up
        this.down = down
    }

    override fun defineSynchedData(builder: SynchedEntityData.Builder) {}

    override fun readAdditionalSaveData(input: ValueInput) {}

    override fun addAdditionalSaveData(output: ValueOutput) {}

    override fun hurtServer(level: ServerLevel, source: DamageSource, amount: Float): Boolean = false

    /** The player riding it drives it. */
    override fun getControllingPassenger(): LivingEntity? = firstPassenger as? Player

    override fun interact(player: Player, hand: InteractionHand): InteractionResult =
        if (firstPassenger == null && player.startRiding(this)) InteractionResult.SUCCESS else InteractionResult.PASS

    override fun tick() {
        super.tick()
        if (!level().isClientSide()) return
        BroomClientInput.read(this)
        if (firstPassenger == null) return
        yRot += TURN_DEGREES * ((if (right) 1 else 0) - (if (left) 1 else 0))
        val yaw = Math.toRadians(yRot.toDouble())
        val along = SPEED * ((if (forward) 1 else 0) - (if (backward) 1 else 0))
        val lift = CLIMB * ((if (up) 1 else 0) - (if (down) 1 else 0))
        deltaMovement = Vec3(-sin(yaw) * along, lift, cos(yaw) * along)
        move(MoverType.SELF, deltaMovement)
    }

    companion object {
        private const val TURN_DEGREES = 5f
        private const val SPEED = 0.6
        private const val CLIMB = 0.3
    }
}
