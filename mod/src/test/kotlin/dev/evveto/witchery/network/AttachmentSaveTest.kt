/*
 * Checks that attachment data outlives the object holding it. A player's werewolf data survives
 * leaving and joining under the same name, and an overworld mirror contract survives a server
 * restart. On respawn, vampirism is copied while freezing is not. Each test sets the data,
 * replaces the holder through the host, then reads from the new player or level.
 */
package dev.evveto.witchery.network

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.feature.affliction.vampire.VampirePlayerAttachment
import dev.evveto.witchery.feature.affliction.werewolf.WerewolfPlayerAttachment
import dev.evveto.witchery.feature.mirror.MirrorPortalContractAttachment
import dev.evveto.witchery.feature.special_potion.FrozenEntityAttachment
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import java.util.UUID

class AttachmentSaveTest {
    @Test
    fun `a player's attachment survives leaving and joining again`() {
        val server = TestHost.server
        val fred = server.placeNewPlayer("save_fred")
        WerewolfPlayerAttachment.setData(fred, WerewolfPlayerAttachment.Data(level = 7, bloodScentActive = true))
        server.disconnect(fred)

        val back = server.placeNewPlayer("save_fred")
        assertEquals(WerewolfPlayerAttachment.Data(7, true), WerewolfPlayerAttachment.getData(back))
    }

    @Test
    fun `a level's attachment survives a save and a restart of the server`() {
        // Random ids keep this pair and owner distinct from any other registration.
        val pair = UUID.randomUUID()
        val owner = UUID.randomUUID()
        MirrorPortalContractAttachment.register(TestHost.server.overworld(), pair, owner)

        // Reads from the restarted server's overworld, not the one the contract was registered
        // into.
        val restarted = TestHost.loader.restartServer()
        assertEquals(owner, MirrorPortalContractAttachment.findOwner(restarted.overworld(), pair))
    }

    @Test
    fun `on respawn a player keeps its vampirism but not its freeze`() {
        val server = TestHost.server
        val gil = server.placeNewPlayer("respawn_gil")
        VampirePlayerAttachment.setData(gil, VampirePlayerAttachment.Data(level = 2))
        // No server tick runs before the respawn, so the lost freeze comes from respawning, not
        // from its 20 ticks running out.
        FrozenEntityAttachment.setData(gil, FrozenEntityAttachment.Data().withFreeze(20))

        val respawned = server.respawn(gil)
        assertEquals(2, VampirePlayerAttachment.getData(respawned).level)
        assertFalse(FrozenEntityAttachment.getData(respawned).isFrozen)
    }
}
