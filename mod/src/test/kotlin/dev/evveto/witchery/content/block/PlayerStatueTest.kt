/*
 * Places patron statue items through the player's own item use, with each item bound to a player's
 * profile. Checks who may place one, the companion block set above it, the infusion charge that
 * praying hobgoblins give its owner, the nether star summon and the periodic boss roll. Also
 * checks that breaking either half clears the other.
 */
package dev.evveto.witchery.content.block

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.content.block.player_patreon.PlayerStatueBlockEntity
import dev.evveto.witchery.content.entity.GulgEntity
import dev.evveto.witchery.content.entity.MogEntity
import dev.evveto.witchery.core.registry.WitcheryBlocks
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.feature.infusion.InfusionPlayerAttachment
import net.minecraft.core.BlockPos
import net.minecraft.core.component.DataComponents
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.item.component.ResolvableProfile
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.phys.AABB
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** The patron statue as its owner places and uses it; each test works in its own corner of the overworld. */
class PlayerStatueTest {
    private val server = TestHost.server
    private val level = server.overworld()

    /**
     * Binds the stack by storing the owner's game profile, resolved, in the PROFILE component. The
     * placement test then compares the block entity's owner id with owner.uuid.
     */
    private fun statueOf(owner: ServerPlayer) = ItemStack(WitcheryItems.PLAYER_STATUE.get()).apply {
        set(DataComponents.PROFILE, ResolvableProfile.createResolved(owner.gameProfile))
    }

    /**
     * Puts the stack in the main hand and uses it on pos as the server's game mode would. A statue
     * stack places a statue there, and a star stack is used on the statue already standing at pos.
     */
    private fun place(player: ServerPlayer, stack: ItemStack, pos: BlockPos): InteractionResult {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack)
        return player.gameMode.useItemOn(InteractionHand.MAIN_HAND, pos)
    }

    @Test
    fun `a patron statue is placed only by the player it is bound to, with its filler above`() {
        val owner = server.placeNewPlayer("statue_owner").apply { setPos(0.5, 1.0, 7700.5) }
        val stranger = server.placeNewPlayer("statue_stranger").apply { setPos(2.5, 1.0, 7700.5) }
        val pos = BlockPos(0, 1, 7703)

        // A stranger holding the owner's statue gets FAIL, and the spot stays air.
        assertEquals(InteractionResult.FAIL, place(stranger, statueOf(owner), pos))
        assertTrue(level.getBlockState(pos).isAir)

        place(owner, statueOf(owner), pos)
        assertTrue(level.getBlockState(pos).`is`(WitcheryBlocks.PLAYER_STATUE.get()))
        assertTrue(level.getBlockState(pos.above()).`is`(WitcheryBlocks.PLAYER_STATUE_COMPANION.get()))
        assertEquals(owner.uuid, (level.getBlockEntity(pos) as PlayerStatueBlockEntity).ownerProfile!!.partialProfile().id())
    }

    @Test
    fun `hobgoblins praying at a statue give its owner infusion charge`() {
        val owner = server.placeNewPlayer("worshipped").apply { setPos(0.5, 1.0, 7800.5) }
        val pos = BlockPos(0, 1, 7805)
        place(owner, statueOf(owner), pos)
        // The hobgoblin spawns 8 blocks from the statue and has to reach it and pray on its own.
        WitcheryEntityTypes.HOBGOBLIN.get().spawn(level, BlockPos(8, 1, 7805), EntitySpawnReason.NATURAL)!!
        val before = InfusionPlayerAttachment.getInfusionCharge(owner)

        // Ticks at most 300 times and stops ticking once the charge has risen. Each later
        // iteration's return@repeat skips the tick, so the assertion below sees exactly the first
        // rise.
        repeat(300) { if (InfusionPlayerAttachment.getInfusionCharge(owner) > before) return@repeat; server.tickServer() }
        assertEquals(before + PlayerStatueBlockEntity.SMALL_TRICKLE, InfusionPlayerAttachment.getInfusionCharge(owner))
        assertEquals(1, (level.getBlockEntity(pos) as PlayerStatueBlockEntity).worshipperCount())
    }

    @Test
    fun `a nether star used on a statue summons Mog with his bow and Gulg around its user`() {
        // Lays a 41 by 41 stone floor at y 0 around the statue, covering the box the bosses are
        // searched for in.
        for (x in -20..20) for (z in 7880..7920) level.setBlockAndUpdate(BlockPos(x, 0, z), Blocks.STONE.defaultBlockState())
        val owner = server.placeNewPlayer("summoner").apply { setPos(0.5, 1.0, 7900.5) }
        val pos = BlockPos(0, 1, 7902)
        place(owner, statueOf(owner), pos)

        // Two stars, so the summon's use of one leaves a count of 1.
        val star = ItemStack(Items.NETHER_STAR, 2)
        assertEquals(InteractionResult.SUCCESS, place(owner, star, pos))
        assertEquals(1, star.count)
        val around = AABB(pos).inflate(20.0)
        val mog = level.getEntitiesOfClass(MogEntity::class.java, around).single()
        level.getEntitiesOfClass(GulgEntity::class.java, around).single()
        assertTrue(mog.mainHandItem.`is`(Items.BOW))
        // Mog has to appear at least 7.5 blocks from the player who used the star.
        assertTrue(mog.distanceTo(owner) >= 7.5f)
    }

    @Test
    fun `worshippers of a statue placed at any tick get the bosses summoned, one roll in every 120 ticks`() {
        for (x in -20..20) for (z in 8080..8120) level.setBlockAndUpdate(BlockPos(x, 0, z), Blocks.STONE.defaultBlockState())
        val owner = server.placeNewPlayer("rolled_for").apply { setPos(0.5, 1.0, 8100.5) }
        val pos = BlockPos(0, 1, 8102)
        // Ticks until gameTime mod 20 is 10, so the statue is placed off a 20-tick boundary.
        while (level.gameTime % 20 != 10L) server.tickServer()
        place(owner, statueOf(owner), pos)
        val statue = level.getBlockEntity(pos) as PlayerStatueBlockEntity
        // Adds three hobgoblins as worshippers directly instead of waiting for them to walk up and
        // pray.
        repeat(3) { statue.addWorshipper(WitcheryEntityTypes.HOBGOBLIN.get().spawn(level, BlockPos(it, 1, 8104), EntitySpawnReason.NATURAL)!!.uuid) }

        // A roll comes in 10: a hundred rolls all miss once in some 40,000 runs.
        var ticks = 0
        // The counter is only bumped while no Gulg is near, because && stops at isEmpty. If none
        // comes in 12,000 ticks (100 windows of 120), the counter ends at 12,001 and the assertion
        // below fails.
        while (level.getEntitiesOfClass(GulgEntity::class.java, AABB(pos).inflate(20.0)).isEmpty() && ticks++ < 100 * 120) server.tickServer()
        assertTrue(ticks <= 100 * 120)
    }

    @Test
    fun `breaking a statue's filler breaks the statue, and one broken statue leaves no filler`() {
        val owner = server.placeNewPlayer("statue_breaker").apply { setPos(0.5, 1.0, 8200.5) }
        val pos = BlockPos(0, 1, 8203)
        place(owner, statueOf(owner), pos)
        // Breaking the companion above clears the statue below it as well.
        owner.gameMode.destroyBlock(pos.above())
        assertTrue(level.getBlockState(pos).isAir)

        // The same pos is reused, so the statue must have left air behind for this placement to
        // succeed.
        place(owner, statueOf(owner), pos)
        assertTrue(level.getBlockState(pos).`is`(WitcheryBlocks.PLAYER_STATUE.get()))
        owner.gameMode.destroyBlock(pos)
        assertTrue(level.getBlockState(pos.above()).isAir)
    }
}
