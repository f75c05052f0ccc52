/*
 * Exercises the mirror block end to end on a running test server. It covers portal mirrors that
 * carry their owner into a private room in the mirror dimension and back, the spiral layout and
 * persistence of those rooms, and breaking two-block mirrors. It also covers a linked pair turning
 * into a portal when its demonic contract burns, and moving a linked mirror as an item. Each test
 * builds its mirrors with placeMirror or, as a player would, with putUp, then drives the world
 * with tickServer. It checks block states, block entity modes, the registry and room attachments,
 * and player positions. Tests keep to separate x ranges so their blocks do not meet in the shared
 * overworld.
 */
package dev.evveto.witchery.feature.mirror

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.content.block.mirror.MirrorBlock
import dev.evveto.witchery.content.block.mirror.MirrorBlockEntity
import dev.evveto.witchery.content.entity.MirrorDemonEntity
import dev.evveto.witchery.content.item.MirrorItem
import dev.evveto.witchery.content.worldgen.WitcheryWorldgenKeys
import dev.evveto.witchery.core.registry.WitcheryBlocks
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.feature.contract.PlayerContractAttachment
import dev.evveto.witchery.feature.contract.PlayerContractAttachment.ContractRecord
import dev.evveto.witchery.feature.contract.PlayerContractAttachment.ContractType
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.GlobalPos
import net.minecraft.core.UUIDUtil
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Blocks
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.UUID

class MirrorTest {
    /**
     * Each of these three is a getter, so it reads TestHost.server anew on every use rather than
     * keeping the server from construction. The restart tests still take the restarted server or
     * level from restartServer's return value.
     */
    private val server get() = TestHost.server
    private val overworld get() = server.overworld()
    /**
     * The mirror dimension must exist; the !! makes a missing level fail the test at once.
     */
    private val mirrorLevel get() = server.getLevel(WitcheryWorldgenKeys.MIRROR)!!

    private fun placeMirror(level: ServerLevel, pos: BlockPos, facing: Direction): MirrorBlockEntity {
        // Sets only the lower block with its facing; tests that need the top half set
        // MIRROR_COMPONENT above it themselves.
        level.setBlockAndUpdate(pos, WitcheryBlocks.MIRROR.get().defaultBlockState().setValue(MirrorBlock.FACING, facing))
        // The cast assumes setting the block created a MirrorBlockEntity at pos; callers then set
        // mode, owner, pair id or indestructibility on it.
        return level.getBlockEntity(pos) as MirrorBlockEntity
    }

    @Test
    fun `a player pressing through its portal mirror is taken to its room, met by its reflection, and walks back out`() {
        val player = server.placeNewPlayer("Narcissa")
        // The arthana in the main hand is what the reflection is later checked to carry as its own
        // copy.
        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack(WitcheryItems.ARTHANA.get()))
        val entryPos = BlockPos(40, 64, 0)
        placeMirror(overworld, entryPos, Direction.NORTH).apply {
            setMode(MirrorBlockEntity.Mode.PORTAL)
            setOwnerUUID(player.uuid)
            setPairId(UUID.randomUUID())
        }
        // 0.7 behind the mirror's centre, still touching its panel
        player.snapTo(40.5, 64.0, 1.2)
        // One tick is enough for the press to be handled and the player moved.
        server.tickServer()

        assertSame(mirrorLevel, player.level())
        // The room is found through the mirror level's attachment; single() also checks that the
        // player has exactly one room.
        val room = MirrorDimensionAttachment.getData(mirrorLevel).entries.single { it.playerUUID == player.uuid }
        // The room keeps the entry mirror as dimension plus position, which is where the way back
        // leads.
        assertEquals(GlobalPos.of(overworld.dimension(), entryPos), room.entryGlobal)
        // A dimensional mirror stands nine blocks west of the room centre.
        assertTrue(mirrorLevel.getBlockState(room.roomCenter.offset(-9, 0, 0)).`is`(WitcheryBlocks.DIMENSIONAL_MIRROR.get()))
        // The return mirror's position is derived from the room centre alone, so it can be found
        // without storing it.
        val returnPos = MirrorDimensionAttachment.returnMirrorPos(room.roomCenter)
        val returnMirror = mirrorLevel.getBlockEntity(returnPos) as MirrorBlockEntity
        assertEquals(MirrorBlockEntity.Mode.LINKED, returnMirror.mode)
        assertTrue(returnMirror.isIndestructible)
        // The player arrives at the return block's centre height plus one, that is returnPos.y +
        // 1.5.
        assertEquals(returnPos.center.add(0.0, 1.0, 0.0).y, player.y)

        // The room records the demon's UUID; the !! and the cast fail the test if none was
        // recorded or it is another kind of entity.
        val demon = mirrorLevel.getEntity(room.demonUUID!!) as MirrorDemonEntity
        assertEquals(player.gameProfile, demon.getResolvableProfile().partialProfile())
        assertTrue(demon.getItemBySlot(EquipmentSlot.MAINHAND).`is`(WitcheryItems.ARTHANA.get()))
        // An equal item but not the same ItemStack instance, so changes to the demon's weapon do
        // not reach the player's.
        assertNotSame(player.getItemBySlot(EquipmentSlot.MAINHAND), demon.getItemBySlot(EquipmentSlot.MAINHAND))

        // Back through the return mirror, which faces south: out in front of the entry mirror
        player.snapTo(returnPos.x + 0.5, returnPos.y.toDouble(), returnPos.z - 0.2)
        server.tickServer()
        assertSame(overworld, player.level())
        // One block north of the entry mirror at (40, 64, 0), on its front side, since that mirror
        // faces north.
        assertEquals(BlockPos(40, 64, -1), player.blockPosition())
    }

    @Test
    fun `the reflection goes for its player and strikes`() {
        val player = server.placeNewPlayer("Echo")
        // Creates the room directly, without going through a mirror.
        val center = MirrorDimensionAttachment.getOrCreateRoom(mirrorLevel, player.uuid, GlobalPos.of(overworld.dimension(), BlockPos(0, 70, 70)))
        // Puts the player inside the room relative to its centre, where the reflection can reach
        // them.
        player.teleportTo(mirrorLevel, center.x + 0.5, center.y - 7.0, center.z - 5.0, emptySet(), 0f, 0f, true)
        // repeat always runs 100 times but ticks only while the player is at full health, so
        // ticking stops at the first hit and the test waits at most 100 ticks.
        repeat(100) { if (player.health == player.maxHealth) server.tickServer() }
        assertTrue(player.health < player.maxHealth)
    }

    @Test
    fun `rooms follow a spiral 24 blocks apart and the record survives a restart`() {
        // Data built with 0, 1 and 2 existing entries gives the centre for the first, second and
        // third room: the origin, then 24 east, then 24 east and 24 south.
        val rooms = (0 until 3).map { MirrorDimensionAttachment.Data(List(it) { i -> entry(i) }).getNextRoomCenter() }
        assertEquals(listOf(BlockPos(0, 0, 0), BlockPos(24, 0, 0), BlockPos(24, 0, 24)), rooms)

        val owner = UUID.randomUUID()
        MirrorDimensionAttachment.getOrCreateRoom(mirrorLevel, owner, GlobalPos.of(overworld.dimension(), BlockPos(5, 64, 5)))
        val before = MirrorDimensionAttachment.getData(mirrorLevel).entries.single { it.playerUUID == owner }
        // The mirror level is taken from the new server, so the attachment is read after it was
        // saved and loaded again.
        val restarted = TestHost.loader.restartServer().getLevel(WitcheryWorldgenKeys.MIRROR)!!
        // The whole entry, UUIDs and positions, compares equal after the restart.
        assertEquals(before, MirrorDimensionAttachment.getData(restarted).entries.single { it.playerUUID == owner })
    }

    /**
     * Filler entry for the spiral check; each call gets a random owner UUID and room centre (i, 0,
     * 0).
     */
    private fun entry(i: Int) = MirrorDimensionAttachment.MirrorDimensionEntry(UUID.randomUUID(), BlockPos(i, 0, 0), GlobalPos.of(overworld.dimension(), BlockPos.ZERO))

    @Test
    fun `an indestructible mirror's core stays when its top is broken, a plain one broken from its top drops its paired item`() {
        val player = server.placeNewPlayer("Breaker")
        val pair = UUID.randomUUID()
        // The top half is set by hand above each lower block, since placeMirror only sets the
        // lower one.
        val top = WitcheryBlocks.MIRROR_COMPONENT.get().defaultBlockState()
        val hard = BlockPos(60, 64, 0)
        placeMirror(overworld, hard, Direction.NORTH).setIndestructible(true)
        overworld.setBlockAndUpdate(hard.above(), top)
        // Breaking the top of an indestructible mirror must leave its lower block in place.
        player.gameMode.destroyBlock(hard.above())
        assertTrue(overworld.getBlockState(hard).`is`(WitcheryBlocks.MIRROR.get()))

        val plain = BlockPos(62, 64, 0)
        placeMirror(overworld, plain, Direction.NORTH).setPairId(pair)
        overworld.setBlockAndUpdate(plain.above(), top)
        // destroyBlock returns true when the block was broken, and the lower block goes with it.
        assertTrue(player.gameMode.destroyBlock(plain.above()))
        assertTrue(overworld.getBlockState(plain).isAir)
        // An AABB of one block position covers just that block, so single() means exactly one drop
        // landed there.
        val drop = overworld.getEntitiesOfClass(ItemEntity::class.java, net.minecraft.world.phys.AABB(plain)).single().item
        // The dropped item keeps the pair id, which lets it be put up again as half of the same
        // pair.
        assertEquals(pair, MirrorItem.getPairId(drop))
    }

    @Test
    fun `a burnt demonic contract ends the bond, the newer mirror goes and the older becomes its owner's portal`() {
        val owner = UUID.randomUUID()
        val pair = UUID.randomUUID()
        val older = BlockPos(80, 64, 0)
        val newer = BlockPos(84, 64, 0)
        placeMirror(overworld, older, Direction.NORTH).apply { setPairId(pair); setMode(MirrorBlockEntity.Mode.LINKED) }
        MirrorRegistryAttachment.registerMirror(overworld, pair, GlobalPos.of(overworld.dimension(), older))
        // A tick between the two registrations, so one mirror is registered before the other.
        server.tickServer()
        placeMirror(overworld, newer, Direction.NORTH).apply { setPairId(pair); setMode(MirrorBlockEntity.Mode.LINKED) }
        MirrorRegistryAttachment.registerMirror(overworld, pair, GlobalPos.of(overworld.dimension(), newer))
        // A demonic contract for the pair, held by the owner; its item form is what gets burned.
        val contract = ContractRecord(pair, ContractType.DEMONIC, owner, "Ada")
        PlayerContractAttachment.addContract(overworld, owner, contract)

        val fire = BlockPos(90, 64, 0)
        // Stone under the fire so the fire block has something to stand on.
        overworld.setBlockAndUpdate(fire.below(), Blocks.STONE.defaultBlockState())
        overworld.setBlockAndUpdate(fire, Blocks.FIRE.defaultBlockState())
        // The contract item is dropped into the fire's block.
        overworld.addFreshEntity(ItemEntity(overworld, 90.5, 64.0, 0.5, contract.toItemStack()))
        repeat(5) { server.tickServer() }

        // After the burn: the newer mirror is gone, the older is a PORTAL owned by the contract's
        // holder, and the holder has no contracts left. The portal-contract attachment names the
        // owner for the pair, and the pair has no registry entries.
        assertTrue(overworld.getBlockState(newer).isAir)
        val portal = overworld.getBlockEntity(older) as MirrorBlockEntity
        assertEquals(MirrorBlockEntity.Mode.PORTAL, portal.mode)
        assertEquals(owner, portal.ownerUUID)
        assertTrue(PlayerContractAttachment.getContracts(overworld, owner).isEmpty())
        assertEquals(owner, MirrorPortalContractAttachment.findOwner(overworld, pair))
        assertTrue(MirrorRegistryAttachment.findEntriesForPair(overworld, pair).isEmpty())
    }

    /** The player puts the mirror stack in its hand up at pos, facing south, so the mirror faces north. */
    private fun putUp(player: ServerPlayer, stack: ItemStack, pos: BlockPos) {
        player.setItemSlot(EquipmentSlot.MAINHAND, stack)
        // A yRot of 0 turns the player south, so the mirror put up faces north, back toward the
        // player.
        player.yRot = 0f
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, pos)
    }

    @Test
    fun `a mirror taken down and put up elsewhere is where its partner leads`() {
        val player = server.placeNewPlayer("Mover")
        val pair = UUID.randomUUID()
        val stay = BlockPos(100, 64, 0)
        val moved = BlockPos(104, 64, 0)
        // Two LINKED, registered mirrors of one pair, four blocks apart.
        for (pos in listOf(stay, moved)) {
            placeMirror(overworld, pos, Direction.NORTH).apply { setPairId(pair); setMode(MirrorBlockEntity.Mode.LINKED) }
            MirrorRegistryAttachment.registerMirror(overworld, pair, GlobalPos.of(overworld.dimension(), pos))
        }
        // Breaking the lower block of the moved mirror drops its item with the pair id.
        player.gameMode.destroyBlock(moved)
        val item = overworld.getEntitiesOfClass(ItemEntity::class.java, net.minecraft.world.phys.AABB(moved)).single().item

        val newPlace = BlockPos(110, 64, 10)
        putUp(player, item, newPlace)
        // Putting up the item also sets the top half above it, and the stack is used up.
        assertTrue(overworld.getBlockState(newPlace.above()).`is`(WitcheryBlocks.MIRROR_COMPONENT.get()))
        assertTrue(player.mainHandItem.isEmpty)

        // Behind the mirror that stayed, pressing into its panel.
        player.snapTo(100.5, 64.0, 1.2)
        server.tickServer()
        // The partner now leads to the block north of the new place, in front of the mirror there,
        // and not to the old spot.
        assertEquals(newPlace.relative(Direction.NORTH), player.blockPosition())
    }

    @Test
    fun `a mirror stack without a pair id puts up a mirror that leads nowhere`() {
        val player = server.placeNewPlayer("Plain")
        val pos = BlockPos(120, 64, 0)
        // A plain mirror item carries no pair id, so the mirror gets mode NONE.
        putUp(player, ItemStack(WitcheryItems.MIRROR.get()), pos)
        assertEquals(MirrorBlockEntity.Mode.NONE, (overworld.getBlockEntity(pos) as MirrorBlockEntity).mode)

        player.snapTo(120.5, 64.0, 1.2)
        server.tickServer()
        assertSame(overworld, player.level())
        // No teleport: the player stays where snapTo put them, in block (120, 64, 1).
        assertEquals(BlockPos(120, 64, 1), player.blockPosition())

        // Both halves are checked each way: breaking the top removes the bottom, and after putting
        // it up again, breaking the bottom removes the top.
        player.gameMode.destroyBlock(pos.above())
        assertTrue(overworld.getBlockState(pos).isAir, "its top broken, the mirror goes")
        putUp(player, ItemStack(WitcheryItems.MIRROR.get()), pos)
        player.gameMode.destroyBlock(pos)
        assertTrue(overworld.getBlockState(pos.above()).isAir, "its bottom broken, its top goes")
    }

    @Test
    fun `a portal mirror is still its owner's portal after a restart`() {
        val entry = BlockPos(130, 64, 0)
        // createOfflinePlayerUUID derives the UUID from the name; the test relies on the player
        // placed under that name after the restart having this same UUID.
        val owner = UUIDUtil.createOfflinePlayerUUID("Returner")
        placeMirror(overworld, entry, Direction.NORTH).apply {
            setMode(MirrorBlockEntity.Mode.PORTAL)
            setOwnerUUID(owner)
            setPairId(UUID.randomUUID())
        }
        // The block entity's mode, owner and pair id must be saved and loaded for the portal to
        // work on the new server.
        val restarted = TestHost.loader.restartServer()
        val player = restarted.placeNewPlayer("Returner")
        player.snapTo(130.5, 64.0, 1.2)
        restarted.tickServer()
        // Reaching the mirror dimension shows the portal still knew its owner.
        assertSame(restarted.getLevel(WitcheryWorldgenKeys.MIRROR), player.level())
    }
}
