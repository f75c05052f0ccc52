/*
 * Sets six of the mod's sign blocks in a row at y 64, z 17000: three standing or wall signs first,
 * then three hanging ones. Checks that each made the mod's matching sign block entity class and
 * type.
 */
package dev.evveto.witchery.content.block

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.content.block.sign.CustomHangingSignBE
import dev.evveto.witchery.content.block.sign.CustomSignBE
import dev.evveto.witchery.core.registry.WitcheryBlockEntityTypes
import dev.evveto.witchery.core.registry.WitcheryBlocks
import net.minecraft.core.BlockPos
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class SignTest {
    @Test
    fun `each sign block places its sign block entity, of the mod's sign type`() {
        // TestHost.loader is read before the registries are used.
        TestHost.loader
        val level = TestHost.server.overworld()
        val signs = listOf(WitcheryBlocks.ROWAN_SIGN, WitcheryBlocks.ALDER_WALL_SIGN, WitcheryBlocks.HAWTHORN_SIGN)
        val hanging = listOf(WitcheryBlocks.ROWAN_HANGING_SIGN, WitcheryBlocks.ALDER_WALL_HANGING_SIGN, WitcheryBlocks.HAWTHORN_WALL_HANGING_SIGN)
        (signs + hanging).forEachIndexed { i, block -> level.setBlockAndUpdate(BlockPos(i, 64, 17000), block.get().defaultBlockState()) }
        for (i in signs.indices) {
            val be = level.getBlockEntity(BlockPos(i, 64, 17000))
            assertTrue(be is CustomSignBE)
            assertEquals(WitcheryBlockEntityTypes.CUSTOM_SIGN.get(), be!!.type)
        }
        for (i in hanging.indices) {
            // Hanging signs were placed after the standing ones, so their x is signs.size plus
            // their own index.
            val be = level.getBlockEntity(BlockPos(signs.size + i, 64, 17000))
            assertTrue(be is CustomHangingSignBE)
            assertEquals(WitcheryBlockEntityTypes.CUSTOM_HANGING_SIGN.get(), be!!.type)
        }
    }
}
