/*
 * Exercises the two boss curios through their wearers on the shared test server: slot setup and
 * persistence across a restart, the shared resistance check, the gurdle's armour and punch, and
 * the quiver's bow. Every item goes on through the wear helper into the belt slot, and each test
 * places its players and villagers at its own z.
 */
package dev.evveto.witchery.feature

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionHand
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.player.Player
import net.minecraft.world.entity.projectile.arrow.Arrow
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import top.theillusivec4.curios.api.CuriosApi

/** Mog's quiver and Gulg's gurdle as their wearers use them; each test works in its own corner of the overworld. */
class MogGulgHandlerTest {
    private val server = TestHost.server
    private val level = server.overworld()

    /**
     * Equips whatever stack is given into index 0 of the belt slot, the quiver included, and an
     * empty stack takes the worn item off; get() throws if the player has no curios inventory.
     */
    private fun wear(player: Player, stack: ItemStack) = CuriosApi.getCuriosInventory(player).get().setEquippedCurio("belt", 0, stack)

    @Test
    fun `a joining player has the belt, charm and back slots the mod assigns and no other, and keeps what it wears over a restart`() {
        val player = server.placeNewPlayer("curio_keeper")
        val curios = CuriosApi.getCuriosInventory(player).get()
        assertEquals(listOf("belt", "charm", "back"), curios.curios.keys.toList())
        // Ring is not among the player's slots, so the charm placed there cannot be found.
        curios.setEquippedCurio("ring", 0, ItemStack(WitcheryItems.MOON_CHARM.get()))
        assertFalse(curios.findFirstCurio(WitcheryItems.MOON_CHARM.get()).isPresent)
        wear(player, ItemStack(WitcheryItems.GULGS_GURDLE.get()))

        // Joining under the same name after a restart must bring back the saved gurdle, and the
        // armour check shows its bonus is applied again on load.
        val back = TestHost.loader.restartServer().placeNewPlayer("curio_keeper")
        assertTrue(CuriosApi.getCuriosInventory(back).get().findFirstCurio(WitcheryItems.GULGS_GURDLE.get()).isPresent)
        assertEquals(2.0, back.getAttributeValue(Attributes.ARMOR))
    }

    @Test
    fun `players wearing the same boss curio near each other are shielded, other pairs are not`() {
        // A and b stand 5 blocks apart, and the quiver wearer stands between them, near both but
        // without a matching curio.
        val a = server.placeNewPlayer("gurdle_a").apply { setPos(0.0, 1.0, 7400.0) }
        val b = server.placeNewPlayer("gurdle_b").apply { setPos(5.0, 1.0, 7400.0) }
        val quiver = server.placeNewPlayer("quiver_c").apply { setPos(3.0, 1.0, 7400.0) }
        wear(a, ItemStack(WitcheryItems.GULGS_GURDLE.get()))
        wear(b, ItemStack(WitcheryItems.GULGS_GURDLE.get()))
        wear(quiver, ItemStack(WitcheryItems.MOGS_QUIVER.get()))

        repeat(20) { server.tickServer() }
        assertTrue(a.hasEffect(MobEffects.RESISTANCE))
        assertTrue(b.hasEffect(MobEffects.RESISTANCE))
        assertFalse(quiver.hasEffect(MobEffects.RESISTANCE))
    }

    @Test
    fun `Gulg's gurdle worn in the belt slot adds 2 armour, and its wearer's bare fist hits for 4 and launches`() {
        val player = server.placeNewPlayer("gurdle_puncher").apply { setPos(0.0, 1.0, 7500.0) }
        val villager = EntityType.VILLAGER.spawn(level, BlockPos(1, 1, 7500), EntitySpawnReason.NATURAL)!!
        wear(player, ItemStack(WitcheryItems.GULGS_GURDLE.get()))
        assertEquals(2.0, player.getAttributeValue(Attributes.ARMOR))

        player.attack(villager)
        // A villager starts at 20 health, so 16 left means the bare fist dealt 4.
        assertEquals(16f, villager.health)
        assertEquals(0.9, villager.deltaMovement.y)

        wear(player, ItemStack.EMPTY)
        assertEquals(0.0, player.getAttributeValue(Attributes.ARMOR))
    }

    @Test
    fun `a quiver wearer's bow uses no arrows, and its arrows fly faster, hit airborne targets harder and weaken`() {
        val player = server.placeNewPlayer("quiver_archer").apply { setPos(0.5, 1.0, 7600.5) }
        wear(player, ItemStack(WitcheryItems.MOGS_QUIVER.get()))
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(Items.BOW))
        // A bow cannot be drawn without an arrow somewhere in the inventory, so one goes in slot
        // 9; the count check below shows the shot did not use it.
        player.inventory.setItem(9, ItemStack(Items.ARROW))

        player.gameMode.useItem(InteractionHand.MAIN_HAND)
        // Twenty ticks of drawing give a full-power shot; only then is the villager spawned, about
        // 4.5 blocks along +z, the way a yaw of 0 faces.
        repeat(20) { server.tickServer() }
        val villager = EntityType.VILLAGER.spawn(level, BlockPos(0, 1, 7605), EntitySpawnReason.NATURAL)!!
        player.releaseUsingItem()
        val arrow = level.getEntitiesOfClass(Arrow::class.java, player.boundingBox.inflate(2.0)).single()
        // A full-power arrow leaves at about 3.0 blocks per tick, so this needs the quiver to
        // multiply that by more than 1.7.
        assertTrue(arrow.deltaMovement.length() > 3.0 * 1.7)
        assertEquals(1, player.inventory.getItem(9).count)

        // One tick is enough for an arrow moving faster than 5.1 blocks per tick to reach the
        // villager.
        server.tickServer()
        assertTrue(villager.health <= 20f - 10f - 6f, "at speed 5.4 the arrow deals 11, plus 6 in the air")
        assertTrue(villager.hasEffect(MobEffects.WEAKNESS))
    }
}
