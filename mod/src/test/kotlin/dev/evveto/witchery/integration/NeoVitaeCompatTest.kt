/*
 * A vampire uses its blood pool with a Neo Vitae blood orb in the main hand, alone or beside a
 * blood altar, and the tests check where the blood moves. The helpers give each test a fresh level
 * 1 vampire with a chosen pool (max 200) holding the orb, and place an altar two blocks east of a
 * chosen spot. The tagged class expects each use to pour 30 and each sneaking use to draw 30 back.
 * The untagged class expects no change for the same use, so which class passes depends on whether
 * Neo Vitae is present.
 */
package dev.evveto.witchery.integration

import com.breakinblocks.neovitae.common.block.BloodAltarBlock
import com.breakinblocks.neovitae.common.blockentity.BloodAltarBlockEntity
import com.breakinblocks.neovitae.common.item.BloodOrbItem
import com.breakinblocks.neovitae.common.item.OrbFluidHandler
import dev.evveto.witchery.TestHost
import dev.evveto.witchery.feature.affliction.vampire.VampirePlayerAttachment
import dev.evveto.witchery.feature.blood_pool.BloodPoolAttachment
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Tag
import org.junit.jupiter.api.Test

/** A vampire right-clicks with a Neo Vitae blood orb, near an altar or not; with Neo Vitae installed (tag other-mods) blood moves, without it nothing does. */
private val orb = BloodOrbItem(Item.Properties(), 100)

/** A blood altar two blocks east of the player, who stands at x. */
private fun altarBeside(player: ServerPlayer, x: Double): BloodAltarBlockEntity {
    // Each test passes its own x, so the altars land on different blocks.
    player.setPos(x, 1.0, 0.5)
    val pos = player.blockPosition().offset(2, 0, 0)
    player.level().setBlock(pos, BloodAltarBlock().defaultBlockState(), 3)
    // The cast fails unless placing the block created an altar block entity there.
    return player.level().getBlockEntity(pos) as BloodAltarBlockEntity
}

private fun vampireWithOrb(name: String, blood: Int): ServerPlayer = TestHost.server.placeNewPlayer(name).apply {
    VampirePlayerAttachment.setData(this, VampirePlayerAttachment.Data(level = 1))
    // The pool starts at the caller's amount out of 200; every test here passes 50, and the
    // numbers below trace from it.
    BloodPoolAttachment.setData(this, BloodPoolAttachment.Data(bloodPool = blood, maxBlood = 200))
    setItemInHand(InteractionHand.MAIN_HAND, ItemStack(orb))
}

@Tag("other-mods")
class NeoVitaeCompatTest {
    @Test
    fun `a vampire pours blood from the pool into the orb, and sneaking drinks it back`() {
        val player = vampireWithOrb("orb_vampire", 50)
        player.gameMode.useItem(InteractionHand.MAIN_HAND)
        // The first use pours 30: orb 0 -> 30, pool 50 -> 20.
        assertEquals(30, OrbFluidHandler.getOrbFluidAmount(player.mainHandItem))
        assertEquals(20, BloodPoolAttachment.getData(player).bloodPool)
        player.gameMode.useItem(InteractionHand.MAIN_HAND)
        // The second use pours only the 20 left: orb 50, pool 0, so a pour is capped by what the
        // pool holds.
        assertEquals(50, OrbFluidHandler.getOrbFluidAmount(player.mainHandItem))
        assertEquals(0, BloodPoolAttachment.getData(player).bloodPool)

        player.setShiftKeyDown(true)
        player.gameMode.useItem(InteractionHand.MAIN_HAND)
        // Sneaking drinks 30 back: orb 50 -> 20, pool 0 -> 30.
        assertEquals(20, OrbFluidHandler.getOrbFluidAmount(player.mainHandItem))
        assertEquals(30, BloodPoolAttachment.getData(player).bloodPool)
    }

    @Test
    fun `near an altar the pool pours into its main tank, and sneaking draws from its output`() {
        val player = vampireWithOrb("altar_vampire", 50)
        val altar = altarBeside(player, 600.5)
        player.gameMode.useItem(InteractionHand.MAIN_HAND)
        // Beside the altar, the 30 goes into tank 0 instead of the orb, which stays empty.
        assertEquals(30, altar.tanks[0])
        assertEquals(20, BloodPoolAttachment.getData(player).bloodPool)
        assertEquals(0, OrbFluidHandler.getOrbFluidAmount(player.mainHandItem))

        // Fills tank 2, the tank that sneaking draws from.
        altar.tanks[2] = 100
        player.setShiftKeyDown(true)
        player.gameMode.useItem(InteractionHand.MAIN_HAND)
        // Sneaking draws 30: tank 2 100 -> 70, pool 20 -> 50.
        assertEquals(70, altar.tanks[2])
        assertEquals(50, BloodPoolAttachment.getData(player).bloodPool)
        val at = player.blockPosition()
        // One tendril is recorded per use beside the altar, with the player's own block position
        // at both ends.
        assertEquals(2, player.level().recorded.count { it == "blood tendril from $at to $at" })
    }
}

class NeoVitaeAbsentTest {
    @Test
    fun `without Neo Vitae neither orb nor altar moves blood`() {
        val player = vampireWithOrb("orb_vampire_alone", 50)
        val altar = altarBeside(player, 610.5)
        player.gameMode.useItem(InteractionHand.MAIN_HAND)
        // This is the same setup and use as the altar test, yet the orb, tank 0 and the pool of 50
        // all stay as they were.
        assertEquals(0, OrbFluidHandler.getOrbFluidAmount(player.mainHandItem))
        assertEquals(0, altar.tanks[0])
        assertEquals(50, BloodPoolAttachment.getData(player).bloodPool)
    }
}
