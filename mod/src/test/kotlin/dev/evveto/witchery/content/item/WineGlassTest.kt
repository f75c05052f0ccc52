/*
 * Hands a villager a wine glass of vampire blood and ticks the server to see whether the villager
 * becomes a vampire bound to a coffin. villagerGiven builds a floor, spawns the villager and has a
 * fresh player give it the glass, all at one z. Each test passes its own z, 100 blocks apart, so
 * the two never meet. The tests then place a coffin on that floor and tick 80 at a time before
 * checking.
 */
package dev.evveto.witchery.content.item

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.content.entity.VampireEntity
import dev.evveto.witchery.core.registry.WitcheryBlocks
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.npc.villager.Villager
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.AABB
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.UUID

/** A villager handed a glass of vampire blood drinks it, through DrinkWineglassBehavior in its brain; in its own corner of the overworld. */
class WineGlassTest {
    private val server = TestHost.server
    private val level = server.overworld()

    private fun villagerGiven(glass: ItemStack, z: Int): Villager {
        // The floor spans x -2..7 and z ±2, wide enough for the villager at x 0 and a coffin at x
        // 5.
        TestHost.floor(level, -2..7, z - 2..z + 2)
        val villager = EntityType.VILLAGER.spawn(level, BlockPos(0, 1, z), EntitySpawnReason.NATURAL)!!
        // The name carries z, so each test places a player of its own.
        val player = server.placeNewPlayer("wine_giver_$z")
        player.setItemInHand(InteractionHand.MAIN_HAND, glass)
        player.interactOn(villager, InteractionHand.MAIN_HAND)
        return villager
    }

    @Test
    fun `a villager given a glass of a vampire's blood drinks it by a coffin and rises a vampire of that blood`() {
        val owner = UUID.randomUUID()
        val glass = ItemStack(WitcheryItems.WINE_GLASS.get()).apply {
            set(WitcheryDataComponents.VAMPIRE_BLOOD.get(), true)
            set(WitcheryDataComponents.BLOOD.get(), owner)
        }
        val villager = villagerGiven(glass, 20300)
        assertTrue(villager.mainHandItem.`is`(WitcheryItems.WINE_GLASS.get()))
        // With no coffin nearby, 80 ticks pass and the villager is still there.
        repeat(80) { server.tickServer() }
        assertFalse(villager.isRemoved)

        val coffin = BlockPos(5, 1, 20300)
        level.setBlockAndUpdate(coffin, WitcheryBlocks.COFFIN.get().defaultBlockState())
        repeat(80) { server.tickServer() }
        assertTrue(villager.isRemoved)
        // The box covers the floored patch, x -2..7 and z 20298..20302; single() fails unless
        // exactly one vampire stands in it.
        val vampire = level.getEntitiesOfClass(VampireEntity::class.java, AABB(-2.0, 0.0, 20298.0, 7.0, 3.0, 20302.0)).single()
        assertEquals(owner, vampire.ownerUUID)
        assertEquals(coffin, vampire.coffinPos)
    }

    @Test
    fun `vampire blood of no one is drunk but turns no one`() {
        // No BLOOD component is set, so the glass names no owner.
        val glass = ItemStack(WitcheryItems.WINE_GLASS.get()).apply { set(WitcheryDataComponents.VAMPIRE_BLOOD.get(), true) }
        val villager = villagerGiven(glass, 20400)
        level.setBlockAndUpdate(BlockPos(5, 1, 20400), WitcheryBlocks.COFFIN.get().defaultBlockState())
        repeat(80) { server.tickServer() }
        // With the coffin in place and the same 80 ticks, the villager stays and still holds a
        // wine glass.
        assertFalse(villager.isRemoved)
        assertTrue(villager.mainHandItem.`is`(WitcheryItems.WINE_GLASS.get()))
    }
}
