/*
 * Spawns the boss pair, Gulg and Mog, in the shared overworld near z 7000 to 7300 and checks their
 * shared damage reduction, how Mog follows Gulg, Mog's bow and Gulg's wound-up punch. Players
 * attack directly or are attacked while tickUntil advances the server. The Gulg test uses
 * tickUntil's return value to count the ticks before the punch lands.
 */
package dev.evveto.witchery.content.entity

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.item.Items
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** The boss pair's jobs; each test works in its own corner of the overworld. */
class MogGulgTest {
    private val server = TestHost.server
    private val level = server.overworld()

    private fun gulg(pos: BlockPos): GulgEntity = WitcheryEntityTypes.GULG.get().spawn(level, pos, EntitySpawnReason.NATURAL)!!
    private fun mog(pos: BlockPos): MogEntity = WitcheryEntityTypes.MOG.get().spawn(level, pos, EntitySpawnReason.NATURAL)!!

    /**
     * Returns the tick at which done first held, which is 0 if it held from the start, or max if
     * it never held.
     */
    private fun tickUntil(max: Int, done: () -> Boolean): Int {
        repeat(max) { if (done()) return it; server.tickServer() }
        return max
    }

    @Test
    fun `Gulg and Mog take half damage while the other stands within 10 blocks`() {
        // Mog starts 6 blocks from Gulg, inside the 10-block range.
        val gulg = gulg(BlockPos(0, 1, 7000))
        val mog = mog(BlockPos(6, 1, 7000))
        val player = server.placeNewPlayer("boss_hitter").apply { setPos(2.0, 1.0, 7000.0) }

        player.attack(gulg)
        player.attack(mog)
        // Each boss loses 0.5 from the player's bare hand. After Mog is moved to x 40, the same
        // blow takes Gulg from 399.5 to 398.5, a full 1, so the shared protection had been halving
        // a 1-point hit.
        assertEquals(399.5f, gulg.health)
        assertEquals(399.5f, mog.health)

        mog.setPos(40.0, 1.0, 7000.0)
        player.attack(gulg)
        assertEquals(398.5f, gulg.health)
    }

    @Test
    fun `Mog walks back to a Gulg more than 12 blocks away`() {
        TestHost.floor(level, -2..26, 7098..7102)
        val gulg = gulg(BlockPos(0, 1, 7100))
        val mog = mog(BlockPos(24, 1, 7100))

        // Mog starts 24 blocks away, twice the 12-block limit.
        tickUntil(200) { mog.distanceTo(gulg) <= 12f }
        assertTrue(mog.distanceTo(gulg) <= 12f)
    }

    @Test
    fun `Mog draws its bow and shoots its target`() {
        val mog = mog(BlockPos(0, 1, 7200))
        val player = server.placeNewPlayer("mog_target").apply { setPos(0.5, 1.0, 7210.5) }
        assertTrue(mog.mainHandItem.`is`(Items.BOW))

        var drew = false
        // drew latches to true the first tick Mog is seen using an item, because isUsingItem turns
        // false again once the arrow is loosed.
        tickUntil(200) { drew = drew || mog.isUsingItem; player.health < 20f }
        assertTrue(drew)
        assertTrue(player.health <= 20f - 6f, "an arrow at speed 3 deals at least 3 x 2")
        // level.recorded holds lines logged by the test level, and one of them must begin with the
        // skeleton shoot sound id.
        assertTrue(level.recorded.any { it.startsWith("sound minecraft:entity.skeleton.shoot") })
    }

    @Test
    fun `Gulg winds up its punch, then hits with its attack damage and knocks the target away`() {
        val gulg = gulg(BlockPos(0, 1, 7300))
        val player = server.placeNewPlayer("gulg_target").apply { setPos(2.0, 1.0, 7300.5) }

        var wound = 0
        // wound keeps the highest punchAnimTicks seen across the ticks.
        val ticks = tickUntil(100) { wound = maxOf(wound, gulg.punchAnimTicks); player.health < 20f }
        assertEquals(8 - 1, wound, "the count starts at 8 and goes down in the same tick")
        // The hit lands no sooner than 7 ticks in, in line with the countdown.
        assertTrue(ticks >= 7)
        // 20 - 16 = 4 damage from a single punch.
        assertEquals(16f, player.health)
        // Gulg stands at x 0 and the player at x 2, so being knocked away means positive x
        // velocity.
        assertTrue(player.deltaMovement.x > 0)
    }
}
