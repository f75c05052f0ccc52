/*
 * Spawns Leonard and a banshee in the shared overworld, near z 9100 and z 9200, and checks their
 * combat by ticking the real server. The Leonard test sets his health directly to move him between
 * phases and reads the splash potions he throws inside a box that covers him and his target. The
 * banshee test lets it drift for a while, then compares an arrow hit with a melee blow.
 */
package dev.evveto.witchery.content.entity

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import net.minecraft.core.BlockPos
import net.minecraft.core.component.DataComponents
import net.minecraft.world.InteractionHand
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.projectile.arrow.Arrow
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.item.alchemy.Potions
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.phys.AABB
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Leonard and the banshee; each test works in its own corner of the overworld. */
class LeonardBansheeTest {
    private val server = TestHost.server
    private val level = server.overworld()

    /**
     * Lays stone at y 0 over every (x, z) pair in the two ranges.
     */
    private fun floor(x: IntRange, z: IntRange) {
        for (bx in x) for (bz in z) level.setBlockAndUpdate(BlockPos(bx, 0, bz), Blocks.STONE.defaultBlockState())
    }

    /**
     * Returns the first splash potion in the box that is not in seen, ticking once between checks.
     * If it still finds none after max ticks, it throws AssertionError.
     */
    private fun nextPotion(around: AABB, max: Int, seen: Set<ThrownSplashPotion>): ThrownSplashPotion {
        repeat(max) {
            level.getEntitiesOfClass(ThrownSplashPotion::class.java, around).firstOrNull { it !in seen }?.let { return it }
            server.tickServer()
        }
        throw AssertionError("no potion thrown")
    }

    @Test
    fun `Leonard lobs weak potions at first and his strongest once below 30 percent health, and walks at his own pace again once healed`() {
        floor(-4..4, 9096..9112)
        val leonard = WitcheryEntityTypes.LEONARD.get().spawn(level, BlockPos(0, 1, 9100), EntitySpawnReason.NATURAL)!!
        server.placeNewPlayer("leonard_target").setPos(0.5, 1.0, 9108.5)
        // The box is centred on z 9104, between Leonard at 9100 and the player at 9108.5, and
        // grows by 12 blocks each way, so it covers both of them and the potions in flight.
        val around = AABB(BlockPos(0, 1, 9104)).inflate(12.0)

        val first = nextPotion(around, 100, emptySet())
        assertTrue(first.item.get(DataComponents.POTION_CONTENTS)!!.potion().get() in listOf(Potions.POISON, Potions.SLOWNESS, Potions.WEAKNESS))

        // 20 percent of max health is below the 30 percent threshold. The single tick gives
        // Leonard a chance to switch to the desperate phase before the assertion.
        leonard.health = leonard.maxHealth * 0.2f
        server.tickServer()
        assertEquals(LeonardEntity.PHASE_DESPERATE, leonard.getPhase())
        // Potions that are already thrown or still flying are marked as seen, so the next search
        // only accepts a throw made in the desperate phase.
        val seen = level.getEntitiesOfClass(ThrownSplashPotion::class.java, around).toSet()
        val strong = nextPotion(around, 100, seen)
        assertTrue(strong.item.get(DataComponents.POTION_CONTENTS)!!.potion().get() in
            listOf(Potions.STRONG_HARMING, Potions.STRONG_POISON, Potions.STRONG_SLOWNESS, Potions.WEAKNESS))

        // Back at full health, one tick later the base movement speed must be exactly 0.23.
        leonard.health = leonard.maxHealth
        server.tickServer()
        assertEquals(0.23, leonard.getAttribute(Attributes.MOVEMENT_SPEED)!!.baseValue)
    }

    @Test
    fun `a banshee floats about above the ground and arrows do not hurt it, blows do`() {
        floor(-12..12, 9188..9212)
        // The floor's top face is at y 1, so the allowed y range of 1.5..5.5 means half a block to
        // 4.5 blocks above it.
        val banshee = WitcheryEntityTypes.BANSHEE.get().spawn(level, BlockPos(0, 3, 9200), EntitySpawnReason.NATURAL)!!
        val start = banshee.position()
        repeat(40) { server.tickServer() }
        assertNotEquals(start, banshee.position())
        assertTrue(banshee.y in 1.5..5.5, "between half a block and 4.5 blocks above the ground")

        // The shooter stands 4 blocks north of the banshee, at its height.
        val player = server.placeNewPlayer("banshee_hunter").apply { setPos(banshee.x, banshee.y, banshee.z - 4) }
        val arrow = Arrow(level, player, ItemStack(Items.ARROW), ItemStack(Items.BOW))
        // Aims from the arrow's position at a point 0.9 above the banshee's feet, at speed 3 with
        // no spread.
        arrow.shoot(banshee.x - arrow.x, banshee.y + 0.9 - arrow.y, banshee.z - arrow.z, 3f, 0f)
        level.addFreshEntity(arrow)
        repeat(2) { server.tickServer() }
        // Two ticks later the arrow is gone, yet the banshee's health is still the 40 it started
        // with.
        assertTrue(arrow.isRemoved)
        assertEquals(40f, banshee.health)

        // A melee blow from the same player does lower its health.
        player.attack(banshee)
        assertTrue(banshee.health < 40f)
    }
}
