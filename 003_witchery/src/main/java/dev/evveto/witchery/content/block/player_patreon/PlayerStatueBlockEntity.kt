/*
 * Keeps a patron statue's owner profile and a set of hobgoblin worshippers, and rewards the owner
 * from the server tick. Hobgoblins join or leave through addWorshipper and removeWorshipper, and
 * tickServer prunes them, may summon Mog and Gulg, and tops up the owner's infusion charge and
 * spell grid bonus. The owner profile comes from the placed item or the placer, travels back onto
 * the item through data components, is completed asynchronously once the level is set, and reaches
 * clients through block updates. The statue is also added to WitcheryPatronStatueRegistry when its
 * level is set on the server and removed when the block entity is removed.
 */
package dev.evveto.witchery.content.block.player_patreon

import dev.evveto.witchery.content.entity.AbstractHobgoblinBossEntity
import dev.evveto.witchery.content.entity.GulgEntity
import dev.evveto.witchery.content.entity.HobgoblinEntity
import dev.evveto.witchery.content.entity.MogEntity
import dev.evveto.witchery.core.api.multiblock.MultiBlockCoreEntity
import dev.evveto.witchery.core.registry.WitcheryBlockEntityTypes
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import dev.evveto.witchery.core.registry.WitcheryTags
import dev.evveto.witchery.core.util.WitcheryUtil
import dev.evveto.witchery.feature.hobgoblin.WitcheryPatronStatueRegistry
import dev.evveto.witchery.feature.infusion.InfusionHandler
import dev.evveto.witchery.feature.infusion.InfusionPlayerAttachment
import dev.evveto.witchery.feature.symbology.SymbologyPlayerAttachment

import java.util.UUID

import net.minecraft.core.BlockPos
import net.minecraft.core.component.DataComponentGetter
import net.minecraft.core.component.DataComponentMap
import net.minecraft.core.component.DataComponents
import net.minecraft.network.Connection
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.component.ResolvableProfile
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.storage.ValueInput
import net.minecraft.world.level.storage.ValueOutput
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3

/**
 * Patron statue that tracks worshipping hobgoblins and trickles infusion charge to its owner.
 */
class PlayerStatueBlockEntity(
    blockPos: BlockPos,
    blockState: BlockState
) : MultiBlockCoreEntity(
    WitcheryBlockEntityTypes.PLAYER_STATUE.get(),
    PlayerStatueBlock.STRUCTURE.get(),
    blockPos,
    blockState
) {

    /**
     * UUIDs of worshipping hobgoblins; saveAdditional writes only the owner profile, not this set.
     */
    private val worshippers = mutableSetOf<UUID>()
    /**
     * Starts at 0, so the first tick with worshippers goes through and then resets it to
     * RECHARGE_INTERVAL_TICKS.
     */
    private var rechargeCooldown: Int = 0

    /**
     * Marks the block entity changed only when the UUID was new, so duplicate adds do nothing.
     */
    fun addWorshipper(uuid: UUID) {
        if (worshippers.add(uuid)) {
            setChanged()
        }
    }

    fun removeWorshipper(uuid: UUID) {
        if (worshippers.remove(uuid)) {
            setChanged()
            if (worshippers.isEmpty()) (level as? ServerLevel)?.let { lvl -> ownerPlayer(lvl)?.let { refreshGridBonus(it) } }
        }
    }

    fun worshipperCount(): Int = worshippers.size

    /**
     * A step bonus: 7 worshippers give 0, and 8 or more give GRID_BONUS_LARGE.
     */
    fun spellGridBonus(): Int =
        if (worshipperCount() >= LARGE_WORSHIP_THRESHOLD) GRID_BONUS_LARGE else 0

    /**
     * With 3 worshippers this is 3 charge per recharge, and with 10 it is 6.
     */
    private fun infusionTrickle(): Int {
        val n = worshipperCount()
        return if (n >= LARGE_WORSHIP_THRESHOLD) LARGE_TRICKLE else SMALL_TRICKLE
    }

    override fun setLevel(level: Level) {
        super.setLevel(level)

        if (!level.isClientSide) {
            WitcheryPatronStatueRegistry.register(level, blockPos)
            ensureProfileResolved()
        }
    }

    override fun setRemoved() {
        super.setRemoved()

        level?.let { lvl ->
            if (!lvl.isClientSide) {
                WitcheryPatronStatueRegistry.unregister(lvl, blockPos)
            }
        }
    }

    /**
     * A nether star summons both bosses around the player and uses up one star; any other item
     * falls through to the multiblock's handling.
     */
    override fun onUseWithItem(pPlayer: Player, pStack: ItemStack, pHand: InteractionHand): InteractionResult {
        if (pStack.`is`(WitcheryTags.NETHER_STAR)) {
            summonMogGulg(pPlayer.level(), pPlayer.position())
            pStack.shrink(1)
            return InteractionResult.SUCCESS
        }
        return super.onUseWithItem(pPlayer, pStack, pHand)
    }

    fun summonMogGulg(level: Level, pos: Vec3) {
        val mog = WitcheryEntityTypes.MOG.get().create(level, EntitySpawnReason.MOB_SUMMONED) as MogEntity
        WitcheryUtil.spawnEntityAround(level, pos, mog, 8.0, 16.0)

        val gulg = WitcheryEntityTypes.GULG.get().create(level, EntitySpawnReason.MOB_SUMMONED) as GulgEntity
        WitcheryUtil.spawnEntityAround(level, pos, gulg, 8.0, 16.0)
    }

    /**
     * Runs every RECHARGE_INTERVAL_TICKS ticks while worshippers exist, and each step below can
     * end the tick early.
     */
    override fun tickServer(serverLevel: ServerLevel) {
        if (worshippers.isEmpty()) return

        rechargeCooldown--
        if (rechargeCooldown > 0) return
        rechargeCooldown = RECHARGE_INTERVAL_TICKS

        // Pruning comes before the count is read, so dead or unloaded hobgoblins never raise the
        // trickle or the bonus.
        removeWorshippers(serverLevel)
        if (worshippers.isEmpty()) {
            // The last worshipper is gone: spellGridBonus() is now 0, which clears the owner's bonus.
            ownerPlayer(serverLevel)?.let { refreshGridBonus(it) }
            return
        }

        // Only a small congregation can call bosses: on the one recharge tick in each span of ticks
        // of 120 there is a 10% chance, and only if no hobgoblin boss stands in a box reaching 24
        // blocks out horizontally and 8 vertically.
        if (worshipperCount() < LARGE_WORSHIP_THRESHOLD) {
            if (serverLevel.gameTime % 120 < RECHARGE_INTERVAL_TICKS) {
                if (serverLevel.random.nextDouble() < 0.1) {
                    val bosses = serverLevel.getEntitiesOfClass(
                        AbstractHobgoblinBossEntity::class.java,
                        AABB(blockPos).inflate(24.0, 8.0, 24.0)
                    )
                    if (bosses.isEmpty()) {
                        summonMogGulg(serverLevel, blockPos.center)
                    }
                }
            }
        }

        // The owner must be online and within 64 blocks, measured as a squared distance against
        // 4096.
        val owner = ownerPlayer(serverLevel) ?: return
        if (owner.blockPosition().distSqr(blockPos) > WORSHIP_RANGE_SQR) {
            val symbology = SymbologyPlayerAttachment.getData(owner)
            if (symbology.spellGridBonus != 0) {
                SymbologyPlayerAttachment.setData(owner, symbology.copy(spellGridBonus = 0))
            }
            return
        }

        refreshGridBonus(owner)

        val data = InfusionPlayerAttachment.getData(owner)
        // No charge is added once the owner holds 6000 or more.
        if (data.charge >= 6000) return

        InfusionHandler.increaseInfusionCharge(owner, infusionTrickle())
    }

    /**
     * Drops any UUID that the level cannot resolve to a living HobgoblinEntity, including ones in
     * unloaded chunks.
     */
    private fun removeWorshippers(level: ServerLevel) {
        worshippers.removeIf { uuid ->
            val entity = level.getEntity(uuid)
            entity !is HobgoblinEntity || !entity.isAlive
        }
    }

    /**
     * Returns null when no profile is set or the owner is not on this server.
     */
    private fun ownerPlayer(level: ServerLevel): ServerPlayer? {
        val uuid = ownerProfile?.partialProfile()?.id() ?: return null
        return level.server.playerList.getPlayer(uuid)
    }

    /**
     * Writes the symbology attachment only when the bonus differs, so an unchanged value causes no
     * write.
     */
    fun refreshGridBonus(player: ServerPlayer) {
        val bonus = spellGridBonus()
        val data = SymbologyPlayerAttachment.getData(player)
        if (data.spellGridBonus != bonus) {
            SymbologyPlayerAttachment.setData(player, data.copy(spellGridBonus = bonus))
        }
    }

    var ownerProfile: ResolvableProfile? = null
        private set

    /**
     * A profile stored on the item wins over the placer's own profile, and a placer that is not a
     * server player with no item profile leaves the owner unset.
     */
    override fun onPlace(pPlacer: LivingEntity?, pStack: ItemStack) {
        super.onPlace(pPlacer, pStack)

        val fromItem = pStack.get(DataComponents.PROFILE)

        if (fromItem != null) {
            ownerProfile = fromItem
            setChanged()
            syncToClient()
            return
        }

        if (pPlacer is ServerPlayer) {
            ownerProfile = ResolvableProfile.createResolved(pPlacer.gameProfile)
            setChanged()
            syncToClient()
        }
    }

    /**
     * Copies the owner profile onto the dropped item, and applyImplicitComponents reads it back
     * when the block is placed again.
     */
    override fun collectImplicitComponents(components: DataComponentMap.Builder) {
        super.collectImplicitComponents(components)
        ownerProfile?.let { components.set(DataComponents.PROFILE, it) }
    }

    override fun applyImplicitComponents(componentInput: DataComponentGetter) {
        super.applyImplicitComponents(componentInput)
        componentInput.get(DataComponents.PROFILE)?.let { ownerProfile = it }
    }

    /**
     * Skips a profile that already carries textures; otherwise it resolves through the server's
     * profile resolver and applies the result on the server executor, then saves and resyncs.
     */
    fun ensureProfileResolved() {
        val profile = ownerProfile ?: return

        // already has textures
        if (profileHasSkin(profile)) return

        val level = level as? ServerLevel ?: return
        val server = level.server

        profile.resolveProfile(server.services().profileResolver())
            .thenAcceptAsync({ resolved ->
                ownerProfile = ResolvableProfile.createResolved(resolved)
                setChanged()
                syncToClient()
            }, server)
    }

    private fun profileHasSkin(profile: ResolvableProfile): Boolean {
        return profile.partialProfile().properties().containsKey("textures")
    }

    private fun syncToClient() {
        val level = level ?: return

        // Flag 3 combines a neighbour update with sending the change to clients, which delivers
        // getUpdatePacket to them.
        level.sendBlockUpdated(
            blockPos,
            blockState,
            blockState,
            3
        )
    }

    override fun saveAdditional(output: ValueOutput) {
        super.saveAdditional(output)

        ownerProfile?.let { profile ->
            output.store("OwnerProfile", ResolvableProfile.CODEC, profile)
        }
    }

    override fun loadAdditional(input: ValueInput) {
        super.loadAdditional(input)

        input.read("OwnerProfile", ResolvableProfile.CODEC)
            .ifPresent { profile ->
                ownerProfile = profile
            }
    }

    override fun getUpdatePacket(): ClientboundBlockEntityDataPacket =
        ClientboundBlockEntityDataPacket.create(this)

    /**
     * The client reads the packet through loadAdditional, so the owner profile it stores is the
     * one shown on the client.
     */
    override fun onDataPacket(net: Connection, valueInput: ValueInput) {
        super.onDataPacket(net, valueInput)
        loadAdditional(valueInput)
    }

    companion object {
        const val LARGE_WORSHIP_THRESHOLD = 8
        const val SMALL_TRICKLE = 3
        const val LARGE_TRICKLE = 6
        const val GRID_BONUS_LARGE = 1
        const val WORSHIP_RANGE = 64.0
        /**
         * 64 squared gives 4096, compared against BlockPos.distSqr in tickServer.
         */
        const val WORSHIP_RANGE_SQR = WORSHIP_RANGE * WORSHIP_RANGE
        const val RECHARGE_INTERVAL_TICKS = 20
    }
}
