/*
 * Checks where wispy and disturbed cotton may stay by putting a ground block under a fresh spot
 * and asking the cotton state's canSurvive there. The checks run in the overworld and in the dream
 * and nightmare levels, with the SPIRITED property on or off.
 */
package dev.evveto.witchery.content.block

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.content.worldgen.WitcheryWorldgenKeys
import dev.evveto.witchery.core.registry.WitcheryBlocks
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class CottonTest {
    private val server get() = TestHost.server

    /** Whether [cotton] (spirited or not) may stay on [ground] at a spot of its own in [level]. */
    private fun staysOn(level: ServerLevel, cotton: Block, spirited: Boolean, ground: Block, x: Int): Boolean {
        // Spots sit two blocks apart along x at y 64, z 400, so each call's ground block lies only
        // under its own spot.
        val pos = BlockPos(x, 64, 400)
        level.setBlockAndUpdate(pos.below(), ground.defaultBlockState())
        // The state is only tested and never placed, so the answer rests on the ground just set
        // and the level the check runs in.
        return cotton.defaultBlockState().setValue(CottonBlock.SPIRITED, spirited).canSurvive(level, pos)
    }

    @Test
    fun `cotton stays on dirt, and spirited cotton only in the fixed-time dimension it belongs to`() {
        val overworld = server.overworld()
        // The !! fails the test at once if the server has no level under this key.
        val dream = server.getLevel(WitcheryWorldgenKeys.DREAM)!!
        val nightmare = server.getLevel(WitcheryWorldgenKeys.NIGHTMARE)!!
        val wispy = WitcheryBlocks.WISPY_COTTON.get()
        val disturbed = WitcheryBlocks.DISTURBED_COTTON.get()

        assertEquals(true, staysOn(overworld, wispy, false, Blocks.DIRT, 0))
        assertEquals(false, staysOn(overworld, wispy, false, Blocks.STONE, 2))
        assertEquals(false, staysOn(overworld, wispy, true, Blocks.DIRT, 4))
        assertEquals(true, staysOn(dream, wispy, true, Blocks.DIRT, 6))
        assertEquals(false, staysOn(dream, wispy, true, Blocks.STONE, 8))
        // Spirited wispy cotton does not stay in the nightmare even on dirt, while disturbed
        // cotton stays there on grass and not in the dream.
        assertEquals(false, staysOn(nightmare, wispy, true, Blocks.DIRT, 10))
        assertEquals(true, staysOn(nightmare, disturbed, true, Blocks.GRASS_BLOCK, 12))
        assertEquals(false, staysOn(dream, disturbed, true, Blocks.DIRT, 14))
    }
}
