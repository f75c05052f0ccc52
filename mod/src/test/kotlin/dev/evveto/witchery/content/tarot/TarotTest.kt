/*
 * Checks the tarot reading, how long it lasts, and the card effects for the cards
 * TarotEffectEventHandler acts on, all through the shared test server. The player helper skips the
 * deck: it places a player at z 13000 and writes a one-card TarotPlayerAttachment.Data, stamped
 * with the current overworld clock time. The read helper uses a real tarot deck through the server
 * game mode, so the draw, the refusal and the sync follow the normal item-use path. Players are
 * spread along x so that range-based effects, such as the Tower's 16-block bramble rule, reach
 * only the intended spot.
 */
package dev.evveto.witchery.content.tarot

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.core.api.event.TarotEvents
import dev.evveto.witchery.content.block.bramble.BrambleBlock
import dev.evveto.witchery.core.registry.WitcheryBlocks
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.EntityType
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.phys.Vec3
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.level.block.CropGrowEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** The tarot hooks TarotEffectEventHandler routes from the host's events to a player's drawn cards. */
class TarotTest {
    private val server = TestHost.server
    private val overworld = server.overworld()

    /**
     * Cards and their reversed flags are parallel lists matched by index. Here each list holds one
     * entry, so the player carries exactly one card for the test.
     */
    private fun player(name: String, x: Int, card: Int, reversed: Boolean): ServerPlayer = server.placeNewPlayer(name).also {
        it.snapTo(x.toDouble(), 1.0, 13000.0)
        it.setData(WitcheryDataAttachments.TAROT_PLAYER_DATA_ATTACHMENT, TarotPlayerAttachment.Data(listOf(card), listOf(reversed), overworld.overworldClockTime))
    }

    /**
     * The deck is put in the main hand first, so useItem reads it. The returned InteractionResult
     * shows whether a reading was allowed: SUCCESS for a new one and FAIL while one is still held.
     */
    private fun read(player: ServerPlayer): InteractionResult {
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(WitcheryItems.TAROT_DECK.get()))
        return player.gameMode.useItem(InteractionHand.MAIN_HAND)
    }

    @Test
    fun `a deck reading draws three cards that take hold, refuses a second reading and is gone after three days`() {
        val reader = server.placeNewPlayer("tarot_reader").also { it.snapTo(400.0, 1.0, 13000.0) }
        val plain = server.placeNewPlayer("tarot_unread").also { it.snapTo(420.0, 1.0, 13000.0) }
        assertEquals(InteractionResult.SUCCESS, read(reader))
        val data = TarotPlayerAttachment.getData(reader)
        // Turning the list into a set and getting 3 shows the three drawn cards are all different.
        assertEquals(3, data.drawnCards.toSet().size)
        assertTrue(listOf(2, 13, 15, 17).containsAll(data.drawnCards))
        // The attachment read from the client-side player equals the server's, which shows the
        // reading was synced.
        assertEquals(data, TarotPlayerAttachment.getData(reader.connection.client().player!!))
        assertEquals(InteractionResult.FAIL, read(reader))
        // The refused second reading must leave the first reading's data exactly as it was.
        assertEquals(data, TarotPlayerAttachment.getData(reader))

        // The draw is random, so only the effects of the cards actually drawn are checked. Card 2
        // has no branch here.
        for ((card, reversed) in data.drawnCards.zip(data.reversedCards)) when (card) {
            // A null from drop means the bone was not tossed.
            13 -> if (reversed) assertNull(reader.drop(ItemStack(Items.BONE), false)) else {
                for (p in listOf(reader, plain)) p.deltaMovement = Vec3(0.0, -1.0, 0.0)
                server.tickServer()
                // After one tick from the same -1 downward speed, the reader falls at 0.7 times
                // the plain player's speed, within 1e-9.
                assertEquals(plain.deltaMovement.y * 0.7, reader.deltaMovement.y, 1e-9)
            }
            15 -> {
                reader.addEffect(MobEffectInstance(MobEffects.SPEED, 100))
                // Only a change from the requested 100-tick duration is checked, not which way it
                // changed.
                assertNotEquals(100, reader.getEffect(MobEffects.SPEED)!!.duration)
            }
            // The crop event is posted at x=405, five blocks from the reader at x=400. A reversed
            // card 17 must return DO_NOT_GROW, and an upright one must leave the result at
            // DEFAULT.
            17 -> assertEquals(
                if (reversed) CropGrowEvent.Pre.Result.DO_NOT_GROW else CropGrowEvent.Pre.Result.DEFAULT,
                NeoForge.EVENT_BUS.post(CropGrowEvent.Pre(overworld, BlockPos(405, 1, 13000), Blocks.DIRT.defaultBlockState())).result
            )
        }

        // The clock is set two ticks short of drawnAt plus READING_TICKS. The first tick leaves
        // the time one tick short, so the data is unchanged. The second tick reaches the limit,
        // and the client's copy is cleared.
        overworld.setDayTime(data.drawnAt + TarotPlayerAttachment.READING_TICKS - 2)
        server.tickServer()
        assertEquals(data, TarotPlayerAttachment.getData(reader))
        server.tickServer()
        assertTrue(TarotPlayerAttachment.getData(reader.connection.client().player!!).drawnCards.isEmpty())
        // Once the old reading is gone, a new reading succeeds and again draws three cards.
        assertEquals(InteractionResult.SUCCESS, read(reader))
        assertEquals(3, TarotPlayerAttachment.getData(reader).drawnCards.size)
    }

    @Test
    fun `a reading is kept through death, and the risen player may not read again`() {
        val reader = server.placeNewPlayer("tarot_dying_reader").also { it.snapTo(440.0, 1.0, 13000.0) }
        read(reader)
        val data = TarotPlayerAttachment.getData(reader)
        // respawn gives a new player object, so the data check and the refused reading both use
        // the risen player.
        val risen = server.respawn(reader)
        assertEquals(data, TarotPlayerAttachment.getData(risen.connection.client().player!!))
        assertEquals(InteractionResult.FAIL, read(risen))
    }

    @Test
    fun `a crystal ball in the inventory makes reversed cards rarer`() {
        // Runs 100 readings from a blank Data each time and adds up the reversed flags, so each
        // player can reach at most 300. The comparison is strict and rests on random draws, so it
        // is a statistical check.
        fun reversedOf(player: ServerPlayer) = (1..100).sumOf {
            TarotPlayerAttachment.setData(player, TarotPlayerAttachment.Data())
            read(player)
            TarotPlayerAttachment.getData(player).reversedCards.count { it }
        }
        val seer = server.placeNewPlayer("tarot_seer").also { it.inventory.add(ItemStack(WitcheryItems.CRYSTAL_BALL.get())) }
        assertTrue(reversedOf(seer) < reversedOf(server.placeNewPlayer("tarot_unseeing")))
    }

    @Test
    fun `a reversed Hanged Man keeps its player from tossing anything it has room for, upright it does not`() {
        val clinging = player("tarot_clinging", 0, 13, reversed = true)
        // A null result together with all 3 bones still in slot 0 shows nothing left the
        // inventory. A system message is sent to the player as well.
        assertNull(clinging.drop(ItemStack(Items.BONE, 3), false))
        assertEquals(3, clinging.inventory.getItem(0).count)
        assertTrue(clinging.sentToClient.any { it is ServerPlayer.SystemMessage })
        // Filling every slot with 64 stone leaves no room. The same drop then returns the 3 bones,
        // so the hold applies only while the items fit.
        repeat(clinging.inventory.containerSize) { clinging.inventory.setItem(it, ItemStack(Items.STONE, 64)) }
        assertEquals(3, clinging.drop(ItemStack(Items.BONE, 3), false)?.item?.count)

        assertNotNull(player("tarot_letting_go", 20, 13, reversed = false).drop(ItemStack(Items.BONE), false))
    }

    @Test
    fun `an upright Hanged Man slows its player's fall by 30 percent`() {
        val hanged = player("tarot_hanged", 40, 13, reversed = false)
        // The plain faller holds an upright card 15 rather than no card, so it falls as a normal
        // player without the Hanged Man.
        val plain = player("tarot_plain_faller", 60, 15, reversed = false)
        for (p in listOf(hanged, plain)) p.deltaMovement = Vec3(0.0, -1.0, 0.0)
        server.tickServer()
        assertEquals(plain.deltaMovement.y * 0.7, hanged.deltaMovement.y, 1e-9)
    }

    @Test
    fun `a reversed Tower stops a bramble growing within 16 blocks of its player`() {
        // A reversed Tower at x=80 and an upright one at x=200 give the bramble spots their
        // distances: x=90 is 10 blocks from the reversed Tower, x=100 is 20 blocks from it, and
        // x=205 is near only the upright one.
        player("tarot_stagnant", 80, 17, reversed = true)
        player("tarot_upright_tower", 200, 17, reversed = false)
        // Places a wild bramble on dirt and gives it one random tick. An AGE of 1 afterwards
        // counts as growth, so the test relies on a single random tick growing an unblocked
        // bramble.
        fun grows(x: Int): Boolean {
            val pos = BlockPos(x, 1, 13000)
            overworld.setBlockAndUpdate(pos.below(), Blocks.DIRT.defaultBlockState())
            overworld.setBlockAndUpdate(pos, WitcheryBlocks.WILD_BRAMBLE.get().defaultBlockState())
            overworld.getBlockState(pos).randomTick(overworld, pos, overworld.random)
            return overworld.getBlockState(pos).getValue(BrambleBlock.AGE) == 1
        }
        assertFalse(grows(90))
        assertTrue(grows(100))
        assertTrue(grows(205))
    }

    @Test
    fun `a drawn card's hurt, hit, kill and block break reach its listeners, which may change the damage`() {
        val player = player("tarot_listened", 300, 2, reversed = true)
        val heard = mutableListOf<String>()
        // Listeners added to the global event bus stay for the rest of the run. Each one checks
        // the player, so events from other tests' players are ignored.
        NeoForge.EVENT_BUS.addListener(TarotEvents.PlayerHurt::class.java) {
            if (it.player == player) it.amount /= 2
        }
        NeoForge.EVENT_BUS.addListener(TarotEvents.EntityHit::class.java) { if (it.player == player) heard += "hit ${it.cardNumber} ${it.isReversed}" }
        NeoForge.EVENT_BUS.addListener(TarotEvents.EntityKill::class.java) { if (it.player == player) heard += "kill ${it.entity.type}" }
        NeoForge.EVENT_BUS.addListener(TarotEvents.BlockBreak::class.java) { if (it.player == player) heard += "break ${it.pos.x}" }

        val health = player.health
        player.hurtServer(overworld, overworld.damageSources().fall(), 6f)
        assertEquals(health - 3f, player.health)

        val villager = EntityType.VILLAGER.spawn(overworld, BlockPos(301, 1, 13000), EntitySpawnReason.NATURAL)!!
        player.attack(villager)
        // Float.MAX_VALUE makes sure this single hit kills the villager, so the kill event fires.
        villager.hurtServer(overworld, overworld.damageSources().playerAttack(player), Float.MAX_VALUE)
        overworld.setBlockAndUpdate(BlockPos(302, 1, 13000), Blocks.DIRT.defaultBlockState())
        player.gameMode.destroyBlock(BlockPos(302, 1, 13000))
        // The list order follows the order of the actions: hit, then kill, then block break.
        assertEquals(listOf("hit 2 true", "kill minecraft:villager", "break 302"), heard)
    }
}
