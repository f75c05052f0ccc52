/*
 * Checks that the blood scent pathfinder on a player's client finds an open path to a nearby wolf
 * only once that player's werewolf data has blood scent switched on. Both phases tick the client
 * the same 31 times, so the data change is the only difference between the two asserts.
 */
package dev.evveto.witchery.feature.blood_scent

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.feature.affliction.werewolf.WerewolfPlayerAttachment
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.animal.wolf.Wolf
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BloodScentTest {
    private val server = TestHost.server

    @Test
    fun `a werewolf's blood scent finds an open path to prey on its client, and none while it is off`() {
        val hunter = server.placeNewPlayer("scent_hunter")
        val client = hunter.connection.client()
        // The wolf is added only to the client's level, six blocks along x from the hunter, so the
        // pathfinder is checked against the client's copy of the world.
        val prey = Wolf(EntityType.WOLF, client.level).apply { setPos(hunter.x + 6, hunter.y, hunter.z) }
        client.level.addEntity(prey)

        repeat(31) { client.tick() }
        assertFalse(BloodScentPathfinder.isReachable(prey.uuid))

        WerewolfPlayerAttachment.setData(hunter, WerewolfPlayerAttachment.Data(level = 5, bloodScentActive = true))
        repeat(31) { client.tick() }
        assertTrue(BloodScentPathfinder.isReachable(prey.uuid))
    }
}
