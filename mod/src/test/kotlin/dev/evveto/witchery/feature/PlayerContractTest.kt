/*
 * Tests the contract records PlayerContractAttachment keeps for each player on a level, and the
 * item a ContractRecord turns into. A player's records are unique by pair id and survive a server
 * restart, and the demonic and coven types produce differently shaped items.
 */
package dev.evveto.witchery.feature

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.content.item.MirrorItem
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.feature.contract.PlayerContractAttachment
import dev.evveto.witchery.feature.contract.PlayerContractAttachment.ContractRecord
import dev.evveto.witchery.feature.contract.PlayerContractAttachment.ContractType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.UUID

class PlayerContractTest {
    /**
     * Fresh random ids for each test instance, so data stored by earlier tests or runs cannot
     * match.
     */
    private val player = UUID.randomUUID()
    private val owner = UUID.randomUUID()

    @Test
    fun `a contract is recorded once per pair, survives a restart and is gone when removed`() {
        val pair = UUID.randomUUID()
        val level = TestHost.server.overworld()
        PlayerContractAttachment.addContract(level, player, ContractRecord(pair, ContractType.COVEN, owner, "Old"))
        // The same pair id again: the later record replaces the first rather than adding a second.
        PlayerContractAttachment.addContract(level, player, ContractRecord(pair, ContractType.DEMONIC, owner, "Ada"))
        assertEquals(listOf(ContractRecord(pair, ContractType.DEMONIC, owner, "Ada")), PlayerContractAttachment.getContracts(level, player))

        // The restarted server's overworld must still return the stored record.
        val restarted = TestHost.loader.restartServer().overworld()
        assertEquals(ContractType.DEMONIC, PlayerContractAttachment.getContracts(restarted, player).single().type)
        PlayerContractAttachment.removeContract(restarted, player, pair)
        assertTrue(PlayerContractAttachment.getContracts(restarted, player).isEmpty())
        // Removing the last contract drops the player's key altogether, not just its entries.
        assertTrue(player !in PlayerContractAttachment.getData(restarted).contractsByPlayer)
    }

    @Test
    fun `a demonic contract item carries the pair and names the demon then the owner, a coven one only the owner`() {
        val pair = UUID.randomUUID()
        val demonic = ContractRecord(pair, ContractType.DEMONIC, owner, "Ada").toItemStack()
        assertTrue(demonic.`is`(WitcheryItems.DEMONIC_CONTRACT.get()))
        assertEquals(pair, MirrorItem.getPairId(demonic))
        val names = demonic.get(WitcheryDataComponents.PLAYER_UUID_ORDERED_LIST.get())!!
        // The names run demon first, then owner, and the owner's id sits on the last entry.
        assertEquals(listOf("Mirror Demon", "Ada"), names.map { it.second })
        assertEquals(owner, names.last.first)

        val coven = ContractRecord(pair, ContractType.COVEN, owner, "Ada").toItemStack()
        // A coven item carries no pair id and lists only the owner.
        assertNull(MirrorItem.getPairId(coven))
        assertEquals(listOf(Pair(owner, "Ada")), coven.get(WitcheryDataComponents.PLAYER_UUID_ORDERED_LIST.get())!!.toList())
    }
}
