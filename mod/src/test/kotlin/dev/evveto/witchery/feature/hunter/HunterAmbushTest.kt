/*
 * Ticks the server until hunters appear around an afflicted player, then checks the squad that
 * HunterAmbushPlayerAttachment records. Each player stands on its own stone field with a certain
 * ambush chance. The only difference between the werewolf and the human is the affliction set by
 * command.
 */
package dev.evveto.witchery.feature.hunter

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.content.entity.HunterEntity
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.phys.AABB
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** The daily hunter ambush on afflicted players, as the players tick; each test on its own stone field. */
class HunterAmbushTest {
    private val server = TestHost.server
    private val level = server.overworld()

    /** A player on a stone field 90 blocks wide around (0, z), whose ambush chance is certain. */
    private fun joinOnField(name: String, z: Int): ServerPlayer {
        // Flag 3 updates neighbours and sends the change to clients. x and dz both run from -45 to
        // 45.
        for (x in -45..45) for (dz in -45..45) level.setBlock(BlockPos(x, 0, z + dz), Blocks.STONE.defaultBlockState(), 3)
        return server.placeNewPlayer(name).apply {
            setPos(0.5, 1.0, z + 0.5)
            HunterAmbushPlayerAttachment.increaseAmbushChance(this, 100)
        }
    }

    /**
     * Finds hunters within 50 blocks of (0, 1, z). The fields at 7000 and 7200 are 200 apart, so
     * the two searches never overlap.
     */
    private fun hunters(z: Int) = level.getEntitiesOfClass(HunterEntity::class.java, AABB(BlockPos(0, 1, z)).inflate(50.0))

    @Test
    fun `a squad sized by the affliction's level ambushes an afflicted player within the day`() {
        val player = joinOnField("ambushed_werewolf", 7000)
        server.commands.performPrefixedCommand(server.createCommandSourceStack(), "witchery werewolf level set ambushed_werewolf 4")
        joinOnField("ambush_free_human", 7200)
        // Ticking stops once the first hunters show up, so the squad is checked as it arrived.
        // 24100 ticks cover a full 24000-tick day.
        repeat(24100) { if (hunters(7000).isEmpty()) server.tickServer() }

        val squad = hunters(7000)
        // At werewolf level 4 the squad is two hunters. Each stands at least 18 blocks away, all
        // are recorded on the player, and the chance drops back to 0.
        assertEquals(2, squad.size)
        assertTrue(squad.all { it.distanceTo(player) >= 18.0 })
        assertEquals(squad.map { it.uuid }.toSet(), HunterAmbushPlayerAttachment.getData(player).activeHunterUUIDs.toSet())
        assertEquals(0, HunterAmbushPlayerAttachment.getData(player).ambushChancePercent)
        assertTrue(hunters(7200).isEmpty())
    }
}
