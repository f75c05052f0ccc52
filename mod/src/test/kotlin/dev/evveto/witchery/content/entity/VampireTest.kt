/*
 * Checks that a vampire spawned under the open sky in daytime walks under a stone roof within 300
 * server ticks.
 */
package dev.evveto.witchery.content.entity

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.level.block.Blocks
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test

/** The vampire mob; it works in its own corner of the overworld. */
class VampireTest {
    private val server = TestHost.server
    private val level = server.overworld()

    @Test
    fun `by day a vampire under the open sky walks into the shade`() {
        TestHost.floor(level, 0..8, 7996..8008)
        // A stone roof at y 4 covers x 3..8. The vampire starts at x 0, under open sky, 3 blocks
        // from the shade.
        for (x in 3..8) for (z in 7996..8008) level.setBlockAndUpdate(BlockPos(x, 4, z), Blocks.STONE.defaultBlockState())
        // Rounds the clock down to the start of the current day, adds a whole day and then 1000,
        // which gives early morning of the next day.
        level.setDayTime(level.overworldClockTime - level.overworldClockTime % 24000 + 24000 + 1000)
        val vampire = WitcheryEntityTypes.VAMPIRE.get().spawn(level, BlockPos(0, 1, 8002), EntitySpawnReason.NATURAL)!!

        // return@repeat only skips the current pass. Once the vampire is under cover, the
        // remaining passes do nothing instead of ticking.
        repeat(300) { if (!level.canSeeSky(vampire.blockPosition())) return@repeat; server.tickServer() }
        assertFalse(level.canSeeSky(vampire.blockPosition()))
    }
}
