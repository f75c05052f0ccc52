/*
 * Follows one nightmare through its cycle in the nightmare world. It appears near a player and
 * targets them, hunts until it does damage, and once killed by that player leaves a 1200-tick
 * cooldown in the player's NightmarePlayerAttachment before another comes.
 */
package dev.evveto.witchery.feature.spirit_world

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.content.entity.NightmareEntity
import dev.evveto.witchery.content.worldgen.WitcheryWorldgenKeys
import net.minecraft.world.phys.AABB
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.Optional

/** A nightmare comes for a player in the nightmare world, and waits after a player kills it. */
class NightmareTest {
    private val server = TestHost.server
    private val nightmareWorld = server.getLevel(WitcheryWorldgenKeys.NIGHTMARE)!!

    /**
     * All nightmares within 40 blocks in x and z of the player's spot at (0.5, -64, 13000.5), from
     * y -70 to 0.
     */
    private fun nightmares() = nightmareWorld.getEntitiesOfClass(NightmareEntity::class.java, AABB(-40.0, -70.0, 12960.0, 40.0, 0.0, 13040.0))

    @Test
    fun `a nightmare comes for the player, hunts them, and after it is killed the next one waits its cooldown`() {
        val player = server.placeNewPlayer("nightmare_prey")
        player.teleportTo(nightmareWorld, 0.5, -64.0, 13000.5, emptySet(), 0f, 0f, true)
        // Twenty ticks are enough for the first nightmare to come.
        repeat(20) { server.tickServer() }

        val nightmare = nightmares().single()
        assertEquals(Optional.of(player.uuid), nightmare.entityData.get(NightmareEntity.NIGHTMARE_TARGET))
        assertEquals(Optional.of(nightmare.uuid), NightmarePlayerAttachment.getData(player).nightmareUUID)
        // It appears at a distance, 15 to 25 blocks away.
        assertTrue(nightmare.distanceTo(player) in 15f..25f)

        var ticks = 0
        // Ticks until the player is hurt, giving up after 300.
        while (player.health == player.maxHealth && ticks++ < 300) server.tickServer()
        assertTrue(player.health < player.maxHealth)

        nightmare.hurtServer(nightmareWorld, nightmareWorld.damageSources().playerAttack(player), 100f)
        // Killing it clears the nightmare UUID and sets the cooldown to 1200 ticks.
        assertEquals(NightmarePlayerAttachment.Data(Optional.empty(), 1200), NightmarePlayerAttachment.getData(player))
        // 1000 ticks is short of 1200, so none yet; 300 more passes 1200, and exactly one has
        // come.
        repeat(1000) { server.tickServer() }
        assertTrue(nightmares().isEmpty())
        repeat(300) { server.tickServer() }
        assertEquals(1, nightmares().size)
    }
}
