/*
 * Spawns hunter mobs in the shared test server's overworld and checks how they pick targets, set
 * ambush traps, path around bear traps and save their state, along with the per-player ambush
 * record. Each test uses its own z band (2000, 3000, 4000, 5000, 6000), so one test's entities and
 * blocks stay away from another's. Tests move the world forward by calling tickServer directly.
 * tickUntil stops quietly after its limit, so the assertions that follow are what report a
 * timeout.
 */
package dev.evveto.witchery.content.entity

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.core.registry.WitcheryBlocks
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import dev.evveto.witchery.feature.affliction.vampire.VampirePlayerAttachment
import dev.evveto.witchery.feature.hunter.HunterAmbushPlayerAttachment
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.projectile.arrow.Arrow
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.storage.TagValueInput
import net.minecraft.world.level.storage.TagValueOutput
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** The hunter's jobs and its ambush record; each test works in its own corner of the overworld. */
class HunterTest {
    private val server = TestHost.server
    private val level = server.overworld()

    /**
     * The spawn result is asserted non-null, so a spawn that is turned down fails here with a
     * NullPointerException rather than at a later assertion.
     */
    private fun spawn(pos: BlockPos): HunterEntity = WitcheryEntityTypes.HUNTER.get().spawn(level, pos, EntitySpawnReason.NATURAL)!!

    /**
     * The condition is checked before each tick, so a condition that is already true costs no
     * ticks. After max ticks the helper simply returns.
     */
    private fun tickUntil(max: Int, done: () -> Boolean) {
        repeat(max) { if (done()) return; server.tickServer() }
    }

    @Test
    fun `an armed hunter shoots the supernatural player before the plain one`() {
        // The stone floor spans x -2..7 and z 1998..2012, under the hunter and both players (x 5
        // at z 2000, and x 0 at z 2010).
        TestHost.floor(level, -2..7, 1998..2012)
        val hunter = spawn(BlockPos(0, 1, 2000))
        server.placeNewPlayer("hunted_plain").setPos(5.0, 1.0, 2000.0)
        val vampire = server.placeNewPlayer("hunted_vampire").apply { setPos(0.0, 1.0, 2010.0) }
        // Only this player gets vampire data. At 10 blocks from the hunter it is twice as far away
        // as the plain player at 5, so the hunter aiming at it shows a preference and not plain
        // nearness.
        VampirePlayerAttachment.setData(vampire, VampirePlayerAttachment.Data(level = 1))

        // Waits for any damage to the vampire. The checks below then make sure the damage came
        // from this hunter.
        tickUntil(400) { vampire.lastDamageSource != null }
        assertSame(vampire, hunter.target)
        val hit = vampire.lastDamageSource!!
        // directEntity is the projectile that struck, and entity is whoever fired it.
        assertTrue(hit.directEntity is Arrow && hit.entity === hunter, "the crossbow bolt flew to the vampire")
        assertTrue(vampire.health < vampire.maxHealth)
    }

    @Test
    fun `an ambush hunter closes in on its preferred target and sets one bear trap near it`() {
        // A one-block-wide stone strip at z 3000 runs from the hunter at x 0 to the prey at x
        // 40.5.
        for (x in -2..45) level.setBlockAndUpdate(BlockPos(x, 0, 3000), Blocks.STONE.defaultBlockState())
        val prey = server.placeNewPlayer("ambushed").apply { setPos(40.5, 1.0, 3000.5) }
        val hunter = spawn(BlockPos(0, 1, 3000)).apply { setPreferredTarget(prey.uuid) }

        tickUntil(300) { hunter.hasPlacedBearTrap }
        assertSame(prey, hunter.target)
        val trap = hunter.placedTrapPos!!
        assertTrue(level.getBlockState(trap).`is`(WitcheryBlocks.BEAR_TRAP.get()))
        // The distance is compared squared: 14 × 14 = 196.
        assertTrue(hunter.distanceToSqr(prey) <= 14.0 * 14.0)
    }

    @Test
    fun `a hunter takes no straight route across a bear trap`() {
        val hunter = spawn(BlockPos(0, 1, 4000))
        // The trap sits at x 5, right on the straight line from x 0 to x 10.5. The second
        // destination runs along z from 4000 to 4010 and never crosses x 5.
        level.setBlockAndUpdate(BlockPos(5, 1, 4000), WitcheryBlocks.BEAR_TRAP.get().defaultBlockState())
        assertFalse(hunter.navigation.moveTo(10.5, 1.0, 4000.5, 1.0))
        assertTrue(hunter.navigation.moveTo(0.5, 1.0, 4010.5, 1.0))
    }

    @Test
    fun `a hunter keeps its trap and preferred target through a save`() {
        val hunter = spawn(BlockPos(0, 1, 5000))
        val prey = java.util.UUID.randomUUID()
        hunter.setPreferredTarget(prey)
        hunter.markBearTrapPlaced(BlockPos(1, 1, 5000))
        // saveWithoutId writes the hunter into the output, and buildResult turns it into the tag
        // that the copy loads.
        val out = TagValueOutput.createWithoutContext().also { hunter.saveWithoutId(it) }
        // create builds an entity that is not yet in the world, so after load its trap and target
        // can only have come from the saved tag.
        val copy = WitcheryEntityTypes.HUNTER.get().create(level, EntitySpawnReason.NATURAL)!!
        copy.load(TagValueInput.create(out.buildResult()))
        assertTrue(copy.hasPlacedBearTrap)
        assertEquals(BlockPos(1, 1, 5000), copy.placedTrapPos)
        assertEquals(prey, copy.preferredTargetUUID)
    }

    @Test
    fun `the ambush record knows its live hunters and keeps the chance within 0 to 100`() {
        val player = server.placeNewPlayer("ambush_record").apply { setPos(0.0, 1.0, 6000.0) }
        val hunter = spawn(BlockPos(0, 1, 6100))
        // Before any update, the player has no record of a hunt.
        assertFalse(HunterAmbushPlayerAttachment.hasActiveHunt(player))
        // The list mixes the player's own UUID, which belongs to no hunter, with a live hunter's
        // UUID. The hunt counts as active only while that hunter lives, not because the list has
        // entries.
        HunterAmbushPlayerAttachment.update(player) { it.copy(activeHunterUUIDs = listOf(player.uuid, hunter.uuid)) }
        assertTrue(HunterAmbushPlayerAttachment.hasActiveHunt(player))
        // 100 damage from the player brings the hunter down, and after that the record reports no
        // active hunt.
        hunter.hurtServer(level, level.damageSources().mobAttack(player), 100f)
        assertFalse(HunterAmbushPlayerAttachment.hasActiveHunt(player))

        // Whatever the starting chance, 95 then 10 push the total past 100, and it is held at 100.
        // After that, -150 from 100 would be -50, which is held at 0.
        HunterAmbushPlayerAttachment.increaseAmbushChance(player, 95)
        HunterAmbushPlayerAttachment.increaseAmbushChance(player, 10)
        assertEquals(100, HunterAmbushPlayerAttachment.getData(player).ambushChancePercent)
        HunterAmbushPlayerAttachment.increaseAmbushChance(player, -150)
        assertEquals(0, HunterAmbushPlayerAttachment.getData(player).ambushChancePercent)
    }
}
