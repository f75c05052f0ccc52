/*
 * Spawns hobgoblins on floors from TestHost.floor and ticks the server to see what their brains
 * choose: walking home at night, raiding a village as a pack of three, settling once no villager
 * is left, standing still while trading, and praying at a registered statue position. Where a test
 * needs a known start, memories are set on the brain directly. Results are read back from memories
 * and entity flags.
 */
package dev.evveto.witchery.content.entity

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import dev.evveto.witchery.core.registry.WitcheryMemoryModuleTypes
import dev.evveto.witchery.feature.hobgoblin.WitcheryPatronStatueRegistry
import net.minecraft.core.BlockPos
import net.minecraft.core.GlobalPos
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.ai.memory.MemoryModuleType
import net.minecraft.world.level.block.Blocks
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Brain behaviours that hang on time of day, villages, traders and statues; each test in its own corner. */
class HobgoblinBrainTest {
    private val server = TestHost.server
    private val level = server.overworld()

    private fun spawn(x: Int, z: Int): HobgoblinEntity {
        // Lays a floor over x-2..x+12 and z-2..z+12 before spawning at y 1, so targets up to
        // twelve blocks east or south lie over it.
        TestHost.floor(level, x - 2..x + 12, z - 2..z + 12)
        return WitcheryEntityTypes.HOBGOBLIN.get().spawn(level, BlockPos(x, 1, z), EntitySpawnReason.NATURAL)!!
    }

    private fun tick(times: Int) = repeat(times) { server.tickServer() }

    /**
     * Sets the clock to the given time of day on the next day: the clock rounded down to a whole
     * day, plus one day, plus time. For a clock of 30500 and time 14000, that is 30500 - 6500 +
     * 24000 + 14000 = 62000, which is 14000 into its day.
     */
    private fun setTimeOfDay(time: Long) = level.setDayTime(level.overworldClockTime - level.overworldClockTime % 24000 + 24000 + time)

    @Test
    fun `at night a hobgoblin walks back home, by day it does not`() {
        val home = GlobalPos.of(level.dimension(), BlockPos(110, 1, 300))
        val day = spawn(100, 310).apply { brain.setMemory(WitcheryMemoryModuleTypes.HOME_POS.get(), home) }
        setTimeOfDay(1000)
        tick(1)
        // By day the return-home behaviour is not running, which is checked through its debug
        // string.
        assertFalse(day.brain.runningBehaviors.any { it.debugString() == "HobgoblinReturnHomeBehavior" })

        val night = spawn(100, 300).apply { brain.setMemory(WitcheryMemoryModuleTypes.HOME_POS.get(), home) }
        setTimeOfDay(14000)
        // At night, 150 ticks bring it within two blocks of home (a squared distance of at most
        // 4).
        tick(150)
        assertTrue(night.blockPosition().distSqr(home.pos()) <= 4.0)
    }

    @Test
    fun `a pack of three raids a village and attacks its villagers`() {
        val villager = EntityType.VILLAGER.spawn(level, BlockPos(210, 1, 300), EntitySpawnReason.NATURAL)!!
        // Three hobgoblins stand within two blocks of each other, with the villager about ten
        // blocks east.
        val pack = listOf(spawn(200, 300), spawn(200, 302), spawn(202, 300))
        tick(60)
        assertTrue(pack.all { it.isRaiding })
        assertTrue(pack.any { it.brain.getMemory(MemoryModuleType.ATTACK_TARGET).orElse(null) === villager })
    }

    @Test
    fun `a lone hobgoblin does not raid`() {
        EntityType.VILLAGER.spawn(level, BlockPos(310, 1, 300), EntitySpawnReason.NATURAL)
        val alone = spawn(300, 300)
        tick(60)
        // The lone hobgoblin still remembers the village as its raid target but does not start
        // raiding.
        assertTrue(alone.brain.hasMemoryValue(WitcheryMemoryModuleTypes.RAID_TARGET_VILLAGE.get()))
        assertFalse(alone.isRaiding)
    }

    @Test
    fun `with no villager left, a raider settles the village and makes its nearest bed home`() {
        level.setBlockAndUpdate(BlockPos(405, 1, 300), Blocks.RED_BED.defaultBlockState())
        // Starts mid-raid with no villager near, and one tick is enough to settle.
        val raider = spawn(400, 300).apply { isRaiding = true }
        val village = GlobalPos.of(level.dimension(), BlockPos(400, 1, 300))
        raider.brain.setMemory(WitcheryMemoryModuleTypes.RAID_TARGET_VILLAGE.get(), village)
        tick(1)
        assertEquals(village, raider.brain.getMemory(WitcheryMemoryModuleTypes.SETTLED_VILLAGE.get()).get())
        assertFalse(raider.isRaiding)
        // Home becomes the bed five blocks east of the spawn.
        assertEquals(BlockPos(405, 1, 300), raider.brain.getMemory(WitcheryMemoryModuleTypes.HOME_POS.get()).get().pos())
    }

    @Test
    fun `a trading hobgoblin stands still facing its trader`() {
        val hobgoblin = spawn(500, 300)
        val player = server.placeNewPlayer("Trader").apply { setPos(500.5, 1.0, 304.5) }
        player.interactOn(hobgoblin, InteractionHand.MAIN_HAND)
        tick(40)
        // It stays on its spawn block through 40 ticks. A yRot near 0 faces south, toward the
        // player at z 304.5.
        assertEquals(BlockPos(500, 1, 300), hobgoblin.blockPosition())
        assertEquals(0f, hobgoblin.yRot, 1f)
    }

    @Test
    fun `a hobgoblin near a patron statue walks to it and prays`() {
        // A placed statue registers itself; the test registers the position alone, without the block.
        WitcheryPatronStatueRegistry.register(level, BlockPos(610, 1, 300))
        val hobgoblin = spawn(600, 300)
        tick(100)
        assertTrue(hobgoblin.isPraying())
        // Unregistering the position ends the prayer on the next tick and leaves no active task.
        WitcheryPatronStatueRegistry.unregister(level, BlockPos(610, 1, 300))
        tick(1)
        assertFalse(hobgoblin.isPraying())
        assertFalse(hobgoblin.hasActiveTask())
    }
}
