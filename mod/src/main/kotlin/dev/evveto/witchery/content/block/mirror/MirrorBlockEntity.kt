package dev.evveto.witchery.content.block.mirror

import dev.evveto.witchery.core.api.multiblock.MultiBlockCoreEntity
import dev.evveto.witchery.core.registry.WitcheryBlockEntityTypes
import dev.evveto.witchery.core.util.WitcheryUtil
import dev.evveto.witchery.feature.mirror.MirrorRegistryAttachment
import com.mojang.serialization.Codec
import net.minecraft.core.BlockPos
import net.minecraft.core.GlobalPos
import net.minecraft.core.UUIDUtil
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.storage.ValueInput
import net.minecraft.world.level.storage.ValueOutput
import net.minecraft.world.phys.Vec3
import java.util.UUID

/**
 * The state of a placed mirror. A LINKED mirror sends what passes through it to the other mirror of
 * its pair; a PORTAL mirror opens its owner's room in the mirror dimension; a NONE mirror does
 * nothing. Pairs are looked up in the overworld's MirrorRegistryAttachment, as the contracts are.
 * It is the core of the two-block mirror (MirrorBlock.STRUCTURE): its upper half goes with it.
 */
class MirrorBlockEntity(pos: BlockPos, state: BlockState) :
    MultiBlockCoreEntity(WitcheryBlockEntityTypes.MIRROR.get(), MirrorBlock.STRUCTURE.get(), pos, state) {

    enum class Mode { LINKED, PORTAL, NONE }

    @JvmField var pairId: UUID? = null
    @JvmField var mode: Mode = Mode.NONE
    @JvmField var ownerUUID: UUID? = null
    @JvmField var cachedLinkedMirror: GlobalPos? = null
    @JvmField var isIndestructible: Boolean = false

    /** Game time until which each entity that came out of this mirror may not go back in. */
    private val cooldowns = HashMap<UUID, Long>()

    fun getPairId(): UUID? = pairId

    fun setPairId(pairId: UUID?) {
        this.pairId = pairId
    }

    fun setMode(mode: Mode) {
        this.mode = mode
    }

    fun setOwnerUUID(ownerUUID: UUID?) {
        this.ownerUUID = ownerUUID
    }

    fun setCachedLinkedMirror(pos: GlobalPos?) {
        cachedLinkedMirror = pos
    }

    fun setIndestructible(indestructible: Boolean) {
        isIndestructible = indestructible
    }

    fun isOnCooldown(entity: Entity): Boolean {
        val until = cooldowns[entity.uuid] ?: return false
        return (level?.gameTime ?: 0L) < until
    }

    /** Living things and dropped items may pass; other entities (projectiles and the like) may not. */
    fun canEntityTeleport(entity: Entity): Boolean =
        entity.isAlive && (entity is LivingEntity || entity is ItemEntity)

    /**
     * Sends [entity] out in front of the other mirror of the pair and keeps it from stepping
     * straight back in. False when this mirror is not linked or its partner is gone.
     */
    fun tryTeleportEntity(entity: Entity): Boolean {
        val level = level as? ServerLevel ?: return false
        if (mode != Mode.LINKED) return false
        val partner = findPartner(level) ?: return false
        val partnerLevel = level.server.getLevel(partner.dimension()) ?: return false
        val partnerBe = partnerLevel.getBlockEntity(partner.pos()) as? MirrorBlockEntity ?: return false
        cachedLinkedMirror = partner

        val facing = partnerBe.blockState.getValue(MirrorBlock.FACING)
        val target = Vec3.atBottomCenterOf(partner.pos().relative(facing))
        partnerBe.cooldowns[entity.uuid] = partnerLevel.gameTime + COOLDOWN_TICKS
        cooldowns[entity.uuid] = level.gameTime + COOLDOWN_TICKS
        WitcheryUtil.teleportToPos(entity, partnerLevel, target)
        return true
    }

    private fun findPartner(level: ServerLevel): GlobalPos? {
        val self = GlobalPos.of(level.dimension(), blockPos)
        cachedLinkedMirror?.let { cached ->
            val cachedLevel = level.server.getLevel(cached.dimension())
            val cachedBe = cachedLevel?.getBlockEntity(cached.pos()) as? MirrorBlockEntity
            if (cachedBe != null && cachedBe.pairId == pairId) return cached
        }
        val pair = pairId ?: return null
        val registryLevel = level.server.getLevel(Level.OVERWORLD) ?: level
        return MirrorRegistryAttachment.findEntriesForPair(registryLevel, pair).map { it.pos }.firstOrNull { it != self }
    }

    /** A mirror taken down leaves its pair's entries in the overworld's registry. */
    override fun preRemoveSideEffects(pos: BlockPos, state: BlockState) {
        super.preRemoveSideEffects(pos, state)
        val server = (level as? ServerLevel)?.server ?: return
        MirrorRegistryAttachment.unregisterMirror(server.overworld(), GlobalPos.of(level!!.dimension(), pos))
    }

    /** Everything the mirror code sets lives through saves; the step-back cooldowns do not. */
    override fun saveAdditional(output: ValueOutput) {
        super.saveAdditional(output)
        pairId?.let { output.store("PairId", UUIDUtil.CODEC, it) }
        output.store("Mode", Codec.STRING, mode.name)
        ownerUUID?.let { output.store("Owner", UUIDUtil.CODEC, it) }
        cachedLinkedMirror?.let { output.store("LinkedMirror", GlobalPos.CODEC, it) }
        output.putBoolean("Indestructible", isIndestructible)
    }

    override fun loadAdditional(input: ValueInput) {
        super.loadAdditional(input)
        pairId = input.read("PairId", UUIDUtil.CODEC).orElse(null)
        mode = input.read("Mode", Codec.STRING).map(Mode::valueOf).orElse(Mode.NONE)
        ownerUUID = input.read("Owner", UUIDUtil.CODEC).orElse(null)
        cachedLinkedMirror = input.read("LinkedMirror", GlobalPos.CODEC).orElse(null)
        isIndestructible = input.getBooleanOr("Indestructible", false)
    }

    companion object {
        const val COOLDOWN_TICKS = 40L
    }
}
