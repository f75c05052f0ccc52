/*
 * Registers a counting test sigil once, then drives the palevine quill through the server's game
 * mode. A use on a stone face draws a sigil block above it, which completes after 100 ticks if its
 * drawer keeps using the quill and stays near. Letting go or walking off erases it. The later
 * tests cover the fallback to wind for an unknown choice, learning a ward from a scroll, and what
 * completed curse and voodoo wards refuse.
 */
package dev.evveto.witchery.content.block

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.sigil.SigilBlock
import dev.evveto.witchery.content.block.sigil.SigilBlockEntity
import dev.evveto.witchery.content.item.BoneNeedleItem
import dev.evveto.witchery.content.sigil.SigilOfCurseWard
import dev.evveto.witchery.content.sigil.SigilOfVoodooWard
import dev.evveto.witchery.core.api.Sigil
import dev.evveto.witchery.core.registry.WitcheryBlocks
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.core.registry.WitcherySigils
import dev.evveto.witchery.feature.curse.CursePlayerAttachment
import dev.evveto.witchery.feature.poppet.PoppetBinding
import dev.evveto.witchery.feature.sigil.SigilKnowledgeAttachment
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.Registry
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Blocks
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class SigilTest {
    companion object {
        /**
         * Id of the test sigil, kept under its own namespace in the mod's sigil registry.
         */
        val COUNTING: Identifier = Identifier.fromNamespaceAndPath("sigil_test", "counting")
        /** How often the drawn test sigil was ticked. */
        var ticks = 0

        /**
         * Runs once, when the companion is first used. TestHost.loader is read before the registry
         * is written, and the containsKey guard skips a second registration if COUNTING is already
         * there.
         */
        init {
            TestHost.loader
            if (!WitcherySigils.SIGIL_REGISTRY.containsKey(COUNTING)) Registry.register(WitcherySigils.SIGIL_REGISTRY, COUNTING, object : Sigil("counting") {
                // Counts every tick handed to this sigil. The first test expects none before
                // completion and one per server tick after it.
                override fun onTick(level: Level, pos: BlockPos, blockEntity: SigilBlockEntity) { ticks++ }
            })
        }
    }

    private val server get() = TestHost.server
    private val overworld get() = server.overworld()

    /** A player beside a stone at [ground], holding a quill set to [selected]. */
    private fun drawer(name: String, ground: BlockPos, selected: Identifier?): ServerPlayer {
        overworld.setBlockAndUpdate(ground, Blocks.STONE.defaultBlockState())
        val player = server.placeNewPlayer(name)
        // Stands the player on the stone's level one and a half blocks east of its corner, centred
        // on its z, within reach of the face above.
        player.snapTo(ground.x + 1.5, ground.y + 1.0, ground.z + 0.5)
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(WitcheryItems.PALEVINE_QUILL.get()).apply {
            // With selected null, no variant is set on the quill.
            selected?.let { set(WitcheryDataComponents.SELECTED_SIGIL_VARIANT.get(), it) }
        })
        return player
    }

    @Test
    fun `a quill draws its sigil on the clicked face, which completes after 100 ticks and then ticks`() {
        val ground = BlockPos(200, 64, 200)
        val player = drawer("sigil_drawer", ground, COUNTING)
        SigilKnowledgeAttachment.learnSigil(player, COUNTING)

        // Using the top face puts the sigil in the block above ground, facing UP.
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, ground, Direction.UP)
        val quill = player.mainHandItem
        val state = overworld.getBlockState(ground.above())
        assertTrue(state.`is`(WitcheryBlocks.SIGIL.get()))
        assertEquals(Direction.UP, state.getValue(SigilBlock.FACING))
        // While the sigil is drawn the quill stack is flagged HAS_NO_QUILL. The same stack is read
        // again after completion, when the flag is false.
        assertEquals(true, quill.get(WitcheryDataComponents.HAS_NO_QUILL.get()))

        val sigil = overworld.getBlockEntity(ground.above()) as SigilBlockEntity
        // The use itself is not counted: 99 ticks leave the sigil unfinished, and the 100th
        // completes it.
        repeat(99) { server.tickServer() }
        assertFalse(sigil.isComplete)
        server.tickServer()
        assertTrue(sigil.isComplete)
        assertEquals(COUNTING, sigil.sigilId)
        assertEquals(false, quill.get(WitcheryDataComponents.HAS_NO_QUILL.get()))
        // onTick does not reach the sigil while it is drawn, and each server tick after completion
        // calls it once.
        assertEquals(0, ticks)
        repeat(3) { server.tickServer() }
        assertEquals(3, ticks)
        // Completion also ends the player's item use.
        assertFalse(player.isUsingItem)
    }

    @Test
    fun `a sigil is erased when its drawer lets go of the quill or walks out of reach`() {
        val letGo = BlockPos(210, 64, 200)
        val lena = drawer("sigil_lena", letGo, null)
        lena.gameMode.useItemOn(InteractionHand.MAIN_HAND, letGo, Direction.UP)
        // One tick of drawing, then release. The quill flag is cleared on release, and the sigil
        // is gone after the next tick.
        server.tickServer()
        lena.releaseUsingItem()
        assertEquals(false, lena.mainHandItem.get(WitcheryDataComponents.HAS_NO_QUILL.get()))
        server.tickServer()
        assertTrue(overworld.getBlockState(letGo.above()).isAir)

        val away = BlockPos(220, 64, 200)
        val walt = drawer("sigil_walt", away, null)
        walt.gameMode.useItemOn(InteractionHand.MAIN_HAND, away, Direction.UP)
        // Moves the drawer 6.5 blocks further east, out of reach, and one tick erases the sigil.
        walt.snapTo(away.x + 8.0, away.y + 1.0, away.z + 0.5)
        server.tickServer()
        assertTrue(overworld.getBlockState(away.above()).isAir)
    }

    @Test
    fun `a quill with no sigil the player knows picked draws wind, the sigil every player starts with`() {
        val ground = BlockPos(230, 64, 200)
        // The quill is set to the curse ward, which this player never learned, so the drawn sigil
        // falls back to wind.
        val player = drawer("sigil_wendy", ground, SigilOfCurseWard.ID)

        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, ground, Direction.UP)

        assertEquals(Witchery.id("wind"), (overworld.getBlockEntity(ground.above()) as SigilBlockEntity).sigilId)
    }

    @Test
    fun `a sigil scroll teaches its ward once and is used up, and a known ward leaves the scroll`() {
        val player = server.placeNewPlayer("scroll_reader")
        // Two scrolls, so the one used up leaves a count of 1 to check.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(WitcheryItems.CURSE_SIGIL_SCROLL.get(), 2))

        player.gameMode.useItem(InteractionHand.MAIN_HAND)
        assertTrue(SigilKnowledgeAttachment.knowsSigil(player, SigilOfCurseWard.ID))
        assertEquals(1, player.mainHandItem.count)
        // The message string read here equals the translation key.
        assertEquals("witchery.sigil_scroll.learned", player.systemMessages.single().string)

        // A second use with the ward already known consumes nothing and sends no further message.
        player.gameMode.useItem(InteractionHand.MAIN_HAND)
        assertEquals(1, player.mainHandItem.count)
        assertEquals(1, player.systemMessages.size)
    }

    /** A ward drawn and completed on a stone at [ground] by a player who knows it and stays beside it. */
    private fun ward(name: String, ground: BlockPos, sigil: Identifier): ServerPlayer {
        val player = drawer(name, ground, sigil)
        SigilKnowledgeAttachment.learnSigil(player, sigil)
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, ground, Direction.UP)
        // 100 ticks is the drawing time shown in the first test.
        repeat(100) { server.tickServer() }
        assertTrue((overworld.getBlockEntity(ground.above()) as SigilBlockEntity).isComplete)
        return player
    }

    @Test
    fun `a completed curse ward refuses curses within its reach, and a voodoo ward keeps a poppet's stab off`() {
        val warded = ward("curse_warded", BlockPos(400, 64, 200), SigilOfCurseWard.ID)
        // addCurse returns false while the player stands by the completed ward. Once the player is
        // 40 blocks east it is accepted.
        assertFalse(CursePlayerAttachment.addCurse(warded, Witchery.id("test_hex")))
        warded.snapTo(440.5, 65.0, 200.5)
        assertTrue(CursePlayerAttachment.addCurse(warded, Witchery.id("test_hex")))

        val target = ward("voodoo_warded", BlockPos(500, 64, 200), SigilOfVoodooWard.ID)
        val stabber = server.placeNewPlayer("ward_stabber")
        stabber.setItemInHand(InteractionHand.OFF_HAND, ItemStack(WitcheryItems.BONE_NEEDLE.get()))
        stabber.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(WitcheryItems.VOODOO_POPPET.get()).apply {
            set(WitcheryDataComponents.POPPET_BINDING.get(), PoppetBinding().withPrimary(target.uuid, ""))
        })
        // The bone needle in the off hand makes using the poppet a stab, and STAB_TICKS ticks let
        // it finish.
        stabber.gameMode.useItem(InteractionHand.MAIN_HAND)
        repeat(BoneNeedleItem.STAB_TICKS) { server.tickServer() }
        // The target keeps the 20 health a player starts with, so the stab did no harm.
        assertEquals(20f, target.health)
    }
}
