/*
 * Turns a placed statue into a shrine bound to one player's profile, and keeps a set of UUIDs for
 * hobgoblins that worship it. On the server side it registers with WitcheryPatronStatueRegistry
 * when its level is set and unregisters when removed, and it fetches the profile's skin in the
 * background. Every RECHARGE_INTERVAL_TICKS ticks, tickServer drops dead or missing worshippers
 * and may summon Mog and Gulg. If the owner is online and in range, it also updates the owner's
 * spell grid bonus and adds infusion charge. The owner profile is saved under "OwnerProfile", and
 * clients receive it through block update packets that are read back with loadAdditional.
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
import net.minecraft.core.HolderLookup
import net.minecraft.core.component.DataComponents
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.NbtOps
import net.minecraft.network.Connection
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.ItemInteractionResult
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.component.ResolvableProfile
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3

class PlayerStatueBlockEntity(blockPos: BlockPos, blockState: BlockState) :
    MultiBlockCoreEntity(
        WitcheryBlockEntityTypes.PLAYER_STATUE.get(),
        PlayerStatueBlock.STRUCTURE.get(),
        blockPos,
        blockState
    ) {

    /**
     * Comes from the placed item's PROFILE component or from the placing player, and is later
     * swapped for the resolved profile with skin textures. While it is null, ownerPlayer returns
     * null and tickServer gives no one a bonus or charge.
     */
    var ownerProfile: ResolvableProfile? = null
        private set

    /**
     * The set ignores duplicates, so the size counts distinct worshippers, and that size picks
     * both the grid bonus and the trickle amount.
     */
    private val worshippers = mutableSetOf<UUID>()

    /**
     * Starts at 0, so the first tick with worshippers does its work at once: --0 gives -1, which
     * is not above 0.
     */
    private var rechargeCooldown: Int = 0

    companion object {
        /**
         * With 8 or more worshippers the owner gets grid bonus 1 and 6 charge per run. Below that
         * the owner gets bonus 0 and 3 charge. WORSHIP_RANGE_SQR is 4096 and is compared with a
         * squared block distance.
         */
        const val LARGE_WORSHIP_THRESHOLD = 8
        const val SMALL_TRICKLE = 3
        const val LARGE_TRICKLE = 6
        const val GRID_BONUS_LARGE = 1
        const val WORSHIP_RANGE = 64.0
        const val WORSHIP_RANGE_SQR = WORSHIP_RANGE * WORSHIP_RANGE
        const val RECHARGE_INTERVAL_TICKS: Int = 20
    }

    /**
     * setChanged runs only when the set really changes, so adding a UUID that is already present
     * does not mark the entity dirty.
     */
    fun addWorshipper(uuid: UUID) {
        if (worshippers.add(uuid)) setChanged()
    }

    fun removeWorshipper(uuid: UUID) {
        if (worshippers.remove(uuid)) setChanged()
    }

    fun worshipperCount(): Int = worshippers.size

    /**
     * For example, 7 worshippers give 0 and 8 give 1.
     */
    fun spellGridBonus(): Int =
        if (worshipperCount() >= LARGE_WORSHIP_THRESHOLD) GRID_BONUS_LARGE else 0

    private fun infusionTrickle(): Int =
        if (worshipperCount() >= LARGE_WORSHIP_THRESHOLD) LARGE_TRICKLE else SMALL_TRICKLE

    /**
     * Registration and profile resolving happen only on the server. Resolving here fetches the
     * skin for a profile that is already held when the level is attached.
     */
    override fun setLevel(level: Level) {
        super.setLevel(level)
        if (!level.isClientSide) {
            WitcheryPatronStatueRegistry.register(level, blockPos)
            ensureProfileResolved()
        }
    }

    override fun setRemoved() {
        super.setRemoved()
        val level = level
        if (level != null && !level.isClientSide) {
            WitcheryPatronStatueRegistry.unregister(level, blockPos)
        }
    }

    /**
     * An item tagged as a nether star summons the pair around the player and uses up one item. Any
     * other item is passed on to the superclass.
     */
    override fun onUseWithItem(pPlayer: Player, pStack: ItemStack, pHand: InteractionHand): ItemInteractionResult {
        if (pStack.`is`(WitcheryTags.NETHER_STAR)) {
            val level = pPlayer.level()
            val vec = pPlayer.position()
            summonMogGulg(level, vec)

            pStack.shrink(1)
            return ItemInteractionResult.SUCCESS
        }


        return super.onUseWithItem(pPlayer, pStack, pHand)
    }

    /**
     * Each entity is created separately and placed around pos by spawnEntityAround with the
     * arguments 8.0 and 16.0.
     */
    fun summonMogGulg(level: Level, pos: Vec3) {
        val mog = WitcheryEntityTypes.MOG.get().create(level) as MogEntity
        WitcheryUtil.spawnEntityAround(level, pos, mog, 8.0, 16.0)

        val gulg = WitcheryEntityTypes.GULG.get().create(level) as GulgEntity
        WitcheryUtil.spawnEntityAround(level, pos, gulg, 8.0, 16.0)
    }

    override fun tickServer(serverLevel: ServerLevel) {
        if (worshippers.isEmpty()) return
        // Because the counter is decremented before the check, with a cooldown of 20 the next 19
        // ticks return early and the 20th does the work.
        if (--rechargeCooldown > 0) return
        rechargeCooldown = RECHARGE_INTERVAL_TICKS

        removeWorshippers(serverLevel)
        // When the last worshipper is gone, the owner's bonus is refreshed to 0 so it does not
        // linger. Nothing else runs on that pass.
        if (worshippers.isEmpty()) {
            ownerPlayer(serverLevel)?.let { refreshGridBonus(it) }
            return
        }

        // Small congregations only. gameTime % 120 < 20 picks the first 20 ticks of each 120-tick
        // window. Since runs come every 20 ticks, about one run in six qualifies, and then only
        // with a 10% chance.
        if (worshippers.size < LARGE_WORSHIP_THRESHOLD && serverLevel.gameTime % 120 < RECHARGE_INTERVAL_TICKS && serverLevel.random.nextDouble() < 0.1) {
            val mogGulgs = serverLevel.getEntitiesOfClass(
                AbstractHobgoblinBossEntity::class.java, AABB(blockPos).inflate(24.0, 8.0, 24.0)
            )
            // Nothing is summoned while any hobgoblin boss is within 24 blocks horizontally or 8
            // blocks vertically of the statue.
            if (mogGulgs.isEmpty()) {
                summonMogGulg(serverLevel, blockPos.center)
            }
        }

        val owner = ownerPlayer(serverLevel) ?: return
        // The owner must be within 64 blocks. For example, a distance of 50 gives 2500, which
        // passes, and 70 gives 4900, which returns.
        if (owner.blockPosition().distSqr(blockPos) > WORSHIP_RANGE_SQR) return

        refreshGridBonus(owner)

        val infusionData = InfusionPlayerAttachment.getData(owner)
        // The cap is checked before adding, so a charge of 5998 still receives the whole trickle.
        if (infusionData.charge >= 6000) return

        InfusionHandler.increaseInfusionCharge(owner, infusionTrickle())
    }

    // Drops worshippers that are no longer living hobgoblins
    private fun removeWorshippers(level: ServerLevel) {
        // If getEntity finds nothing it returns null, which is not a HobgoblinEntity, so unknown
        // or unloaded UUIDs are removed too.
        worshippers.removeIf { uuid ->
            val entity = level.getEntity(uuid)
            entity !is HobgoblinEntity || !entity.isAlive
        }
    }

    /**
     * Returns null when there is no profile, the profile has no id, or the player is not online.
     */
    private fun ownerPlayer(level: ServerLevel): ServerPlayer? {
        val playerUuid = ownerProfile?.gameProfile?.id ?: return null
        return level.server.playerList.getPlayer(playerUuid)
    }

    /**
     * The attachment is written only when the value differs.
     */
    fun refreshGridBonus(player: ServerPlayer) {
        val bonus = spellGridBonus()
        val data = SymbologyPlayerAttachment.getData(player)
        if (data.spellGridBonus != bonus) {
            SymbologyPlayerAttachment.setData(player, data.copy(spellGridBonus = bonus))
        }
    }

    /**
     * The item's stored profile wins. Without one, only a ServerPlayer placer becomes owner, and
     * otherwise ownerProfile stays null.
     */
    override fun onPlace(pPlacer: LivingEntity?, pStack: ItemStack) {
        super.onPlace(pPlacer, pStack)
        val stored = pStack.get(DataComponents.PROFILE)
        if (stored != null) {
            ownerProfile = stored
            setChanged()
            syncToClient()
            return
        }
        if (pPlacer is ServerPlayer) {
            ownerProfile = ResolvableProfile(pPlacer.gameProfile)
            setChanged()
            syncToClient()
        }
    }

    /**
     * Returns early when there is no profile, the skin is already present, or the level is not a
     * ServerLevel. resolve() completes later, and passing the server as executor applies the
     * result on the server thread.
     */
    fun ensureProfileResolved() {
        val profile = ownerProfile ?: return
        if (profileHasSkin(profile)) return
        val level = level
        if (level !is ServerLevel) return
        val executor = level.server
        profile.resolve().thenAcceptAsync({ resolved ->
            ownerProfile = resolved
            setChanged()
            syncToClient()
        }, executor)
    }

    /**
     * The skin counts as present only if the profile has a "textures" property.
     */
    private fun profileHasSkin(profile: ResolvableProfile): Boolean {
        val gameProfile = profile.gameProfile()
        return gameProfile.properties.containsKey("textures")
    }

    private fun syncToClient() {
        val level = level ?: return
        // Passing the same state as old and new causes no change. It only triggers a block update,
        // so clients receive the packet from getUpdatePacket.
        level.sendBlockUpdated(blockPos, blockState, blockState, Block.UPDATE_ALL)
    }

    override fun saveAdditional(tag: CompoundTag, registries: HolderLookup.Provider) {
        super.saveAdditional(tag, registries)
        // Nothing is written if encoding yields no result.
        ownerProfile?.let { profile ->
            ResolvableProfile.CODEC.encodeStart(NbtOps.INSTANCE, profile)
                .resultOrPartial()
                .ifPresent { tag.put("OwnerProfile", it) }
        }
    }

    /**
     * A missing or unparsable entry leaves the current ownerProfile as it is. onDataPacket also
     * relies on this.
     */
    override fun loadAdditional(tag: CompoundTag, registries: HolderLookup.Provider) {
        super.loadAdditional(tag, registries)
        tag.get("OwnerProfile")?.let { encoded ->
            ResolvableProfile.CODEC.parse(NbtOps.INSTANCE, encoded)
                .resultOrPartial()
                .ifPresent { ownerProfile = it }
        }
    }

    override fun getUpdatePacket(): ClientboundBlockEntityDataPacket {
        val packet = ClientboundBlockEntityDataPacket.create(this)
        return packet
    }

    /**
     * Feeding the packet tag to loadAdditional gives the client copy the owner profile.
     */
    override fun onDataPacket(net: Connection, packet: ClientboundBlockEntityDataPacket, registries: HolderLookup.Provider) {
        super.onDataPacket(net, packet, registries)
        packet.tag?.let { loadAdditional(it, registries) }
    }

}
