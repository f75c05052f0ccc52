/*
 * Drives the symbology spells the way the client does. A player with an ent twig, an overworld
 * infusion charge and learned spells sends a grid path as a SymbologyCastC2SPayload. The server
 * finds the spell for that path, applies its effect and takes its cost from the infusion charge.
 * caster builds that player at z 20000 and a per-test x, and send goes through the client
 * connection. The last tests drive the client's SymbologyDrawScreen with key presses, checking the
 * path in SymbologyCastState and the spell name on the HUD, and one checks the single-use fall
 * immunity in SymbologyPlayerAttachment.
 */
package dev.evveto.witchery.feature.symbology

import com.mojang.blaze3d.platform.InputConstants
import dev.evveto.witchery.TestHost
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.screen.SymbologyDrawScreen
import dev.evveto.witchery.content.entity.FloatingItemEntity
import dev.evveto.witchery.core.registry.WitcheryInfusions
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.feature.infusion.InfusionPlayerAttachment
import dev.evveto.witchery.feature.symbology.GridDirection.DOWN
import dev.evveto.witchery.feature.symbology.GridDirection.LEFT
import dev.evveto.witchery.feature.symbology.GridDirection.RIGHT
import dev.evveto.witchery.feature.symbology.GridDirection.UP
import dev.evveto.witchery.network.payload.c2s.SymbologyCastC2SPayload
import net.minecraft.client.Minecraft
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.entity.npc.villager.Villager
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Symbology spells cast as the client sends them: a grid path in SymbologyCastC2SPayload. */
class SymbologyTest {
    private val server = TestHost.server
    private val level = server.overworld()

    /**
     * A player at (x, 1, 20000) on stone, holding an ent twig, with the overworld infusion and
     * [charge], who has learned [spell] at [spellLevel]; looking down, or along +z when [ahead].
     */
    private fun caster(name: String, x: Int, spell: String?, ahead: Boolean, charge: Int = 2000, spellLevel: Int = 1): ServerPlayer {
        val player = server.placeNewPlayer(name)
        // Casters stand at y 1 on a stone block, each at its own x so one test's spell does not
        // reach another test's blocks.
        player.setPos(x + 0.5, 1.0, Z + 0.5)
        // An xRot of 90 looks straight down at the stone; 0 looks level along +z with the default
        // yaw.
        player.xRot = if (ahead) 0f else 90f
        level.setBlockAndUpdate(BlockPos(x, 0, Z), Blocks.STONE.defaultBlockState())
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(WitcheryItems.ENT_TWIG.get()))
        InfusionPlayerAttachment.setData(player, InfusionPlayerAttachment.Data(WitcheryInfusions.OVERWORLD.get(), charge))
        // A null spell gives a player who has learned nothing.
        val learned = spell?.let { mapOf(Witchery.id(it) to spellLevel) } ?: emptyMap()
        SymbologyPlayerAttachment.setData(player, SymbologyPlayerAttachment.Data(learnedSpells = learned))
        return player
    }

    private fun send(player: ServerPlayer, vararg path: GridDirection) {
        // Sent as a packet through the client side of the connection, so the server handles it as
        // it would a real cast.
        player.connection.client().connection.send(ServerboundCustomPayloadPacket(SymbologyCastC2SPayload(path.toList())))
    }

    private fun charge(player: ServerPlayer) = InfusionPlayerAttachment.getInfusionCharge(player)

    /** A villager three blocks ahead of a caster at x. */
    private fun villagerAhead(x: Int): Villager =
        EntityType.VILLAGER.spawn(level, BlockPos(x, 1, Z + 3), EntitySpawnReason.NATURAL)!!

    @Test
    fun `kindle sets fire and water call a water source above the block looked at`() {
        val kindler = caster("kindler", 0, "kindle", ahead = false)
        // The kindle path sets fire on the block above the stone looked at and costs 100, taking
        // 2000 to 1900.
        send(kindler, LEFT, UP, UP, DOWN, DOWN)
        assertTrue(level.getBlockState(BlockPos(0, 1, Z)).`is`(Blocks.FIRE))
        assertEquals(1900, charge(kindler))

        val caller = caster("water_caller", 10, "water_call", ahead = false)
        // The water call path also costs 100 and puts a water source at the same place.
        send(caller, UP, UP, RIGHT, RIGHT, DOWN)
        assertTrue(level.getBlockState(BlockPos(10, 1, Z)).`is`(Blocks.WATER))
        assertEquals(1900, charge(caller))
    }

    @Test
    fun `grasping pull brings the item looked at to the caster's feet`() {
        val puller = caster("puller", 20, "grasping_pull", ahead = true)
        // Nine blocks ahead and a little above the ground, in the caster's line of sight.
        val item = ItemEntity(level, 20.5, 2.4, Z + 9.5, ItemStack(Items.BONE))
        level.addFreshEntity(item)
        send(puller, LEFT, UP, RIGHT, RIGHT, DOWN)
        // Pulled to the caster's z and to height 1.5, for a cost of 150.
        assertEquals(Z + 0.5, item.z, 1e-6)
        assertEquals(1.5, item.y, 1e-6)
        assertEquals(1850, charge(puller))
    }

    @Test
    fun `light eater shoots a projectile that eats the light where it lands and floats its drops to the caster`() {
        val eater = caster("light_eater", 30, "light_eater", ahead = true)
        // Glowstone six blocks ahead at y 2, where the projectile lands.
        level.setBlockAndUpdate(BlockPos(30, 2, Z + 6), Blocks.GLOWSTONE.defaultBlockState())
        send(eater, UP, UP, UP, RIGHT, RIGHT, DOWN, DOWN, LEFT)
        // The cost of 80 is taken at once on casting; the effect comes when the projectile hits
        // during the following ticks.
        assertEquals(1920, charge(eater))
        repeat(6) { server.tickServer() }
        assertTrue(level.getBlockState(BlockPos(30, 2, Z + 6)).isAir)
        // The glowstone comes back as a FloatingItemEntity within 8 blocks of the caster, not as a
        // plain item.
        val drop = level.getEntitiesOfClass(FloatingItemEntity::class.java, eater.boundingBox.inflate(8.0)).single()
        assertTrue(drop.item.`is`(Items.GLOWSTONE))
        val before = drop.distanceTo(eater)
        server.tickServer()
        // One tick later it is closer: it floats toward the caster.
        assertTrue(drop.distanceTo(eater) < before)
    }

    @Test
    fun `mend flesh heals the caster for hunger`() {
        val mender = caster("mender", 40, "mend_flesh", ahead = true, spellLevel = 2)
        mender.health = 10f
        send(mender, RIGHT, UP, LEFT, DOWN, DOWN, RIGHT)
        // At level 2, from 10 health the caster gains 4 while food drops from the default 20 to
        // 17, for a cost of 250.
        assertEquals(14f, mender.health)
        assertEquals(17, mender.foodData.foodLevel)
        assertEquals(1750, charge(mender))
    }

    @Test
    fun `muddled mind, binding step and daze lay their effects on the creature looked at`() {
        val muddler = caster("muddler", 50, "muddled_mind", ahead = true)
        val muddled = villagerAhead(50)
        send(muddler, LEFT, LEFT, UP, UP, RIGHT)
        // Nausea for 140 ticks, for a cost of 200.
        assertEquals(140, muddled.getEffect(MobEffects.NAUSEA)!!.duration)
        assertEquals(1800, charge(muddler))

        val binder = caster("binder", 60, "binding_step", ahead = true)
        val bound = villagerAhead(60)
        send(binder, LEFT, LEFT, RIGHT)
        // Slowness with amplifier 1, for a cost of 150.
        assertEquals(1, bound.getEffect(MobEffects.SLOWNESS)!!.amplifier)
        assertEquals(1850, charge(binder))

        val dazer = caster("dazer", 70, "daze", ahead = true)
        val dazed = villagerAhead(70)
        send(dazer, RIGHT, RIGHT, UP, LEFT, UP, RIGHT)
        // Slowness amplifier 6 and weakness amplifier 2, for a cost of 400.
        assertEquals(6, dazed.getEffect(MobEffects.SLOWNESS)!!.amplifier)
        assertEquals(2, dazed.getEffect(MobEffects.WEAKNESS)!!.amplifier)
        assertEquals(1600, charge(dazer))
    }

    @Test
    fun `snuff light breaks the light sources around the caster`() {
        val snuffer = caster("snuffer", 80, "snuff_light", ahead = true)
        // Glowstone four blocks east, two above the caster's feet and four north, within the
        // spell's reach.
        level.setBlockAndUpdate(BlockPos(84, 3, Z - 4), Blocks.GLOWSTONE.defaultBlockState())
        send(snuffer, UP, UP, RIGHT, DOWN, RIGHT, UP)
        assertTrue(level.getBlockState(BlockPos(84, 3, Z - 4)).isAir)
        // The stone under the caster is no light source and stays.
        assertTrue(level.getBlockState(BlockPos(80, 0, Z)).`is`(Blocks.STONE))
        assertEquals(1650, charge(snuffer))
    }

    @Test
    fun `thorn prick hurts the creature looked at, but not through a wall`() {
        // Level 3 does 2.5 damage for 80 charge.
        val pricker = caster("pricker", 90, "thorn_prick", ahead = true, spellLevel = 3)
        val pricked = villagerAhead(90)
        val health = pricked.health
        send(pricker, DOWN, LEFT, DOWN, DOWN, RIGHT)
        assertEquals(health - 2.5f, pricked.health)
        assertEquals(1920, charge(pricker))

        // Same spell behind a wall: stone at Z + 2 stands between the caster and the villager at Z
        // + 3.
        val walled = caster("walled_pricker", 95, "thorn_prick", ahead = true, spellLevel = 3)
        val behind = villagerAhead(95)
        level.setBlockAndUpdate(BlockPos(95, 2, Z + 2), Blocks.STONE.defaultBlockState())
        send(walled, DOWN, LEFT, DOWN, DOWN, RIGHT)
        // Compares with the first villager's starting health, the value a freshly spawned villager
        // has here too, so equal means no damage.
        assertEquals(health, behind.health)
    }

    @Test
    fun `clear skies stops the rain and the thunder`() {
        val clearer = caster("clearer", 100, "clear_skies", ahead = true)
        // Rain and thunder on, with 6000 ticks left.
        level.setWeatherParameters(0, 6000, true, true)
        send(clearer, UP, UP, UP, RIGHT, RIGHT, DOWN, UP, RIGHT, RIGHT, DOWN, DOWN)
        assertFalse(level.isRaining)
        assertFalse(level.isThundering)
        // The longest path here and the dearest spell: 1500, leaving 500.
        assertEquals(500, charge(clearer))
    }

    @Test
    fun `earth bore breaks the block looked at, but not bedrock`() {
        val borer = caster("borer", 110, "earth_bore", ahead = false)
        send(borer, UP, UP, LEFT, DOWN)
        // Looking down, it breaks the stone under the caster, for a cost of 60.
        assertTrue(level.getBlockState(BlockPos(110, 0, Z)).isAir)
        assertEquals(1940, charge(borer))

        level.setBlockAndUpdate(BlockPos(110, 0, Z), Blocks.BEDROCK.defaultBlockState())
        // The same cast at bedrock leaves it; the charge is not checked this time.
        send(borer, UP, UP, LEFT, DOWN)
        assertTrue(level.getBlockState(BlockPos(110, 0, Z)).`is`(Blocks.BEDROCK))
    }

    @Test
    fun `force shove pushes the creature looked at away`() {
        val shover = caster("shover", 120, "force_shove", ahead = true)
        val shoved = villagerAhead(120)
        send(shover, RIGHT, RIGHT, LEFT)
        // Velocity of 1.1 along +z, away from the caster, and 0.3 up, for a cost of 120.
        assertEquals(1.1, shoved.deltaMovement.z, 1e-6)
        assertEquals(0.3, shoved.deltaMovement.y, 1e-6)
        assertEquals(1880, charge(shover))
    }

    @Test
    fun `wrest free knocks the weapon out of the creature's hand toward the caster`() {
        val wrester = caster("wrester", 130, "wrest_free", ahead = true)
        val armed = villagerAhead(130)
        armed.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(Items.IRON_PICKAXE))
        send(wrester, UP, UP, DOWN)
        assertTrue(armed.mainHandItem.isEmpty)
        val dropped = level.getEntitiesOfClass(ItemEntity::class.java, armed.boundingBox.inflate(1.0)).single()
        assertTrue(dropped.item.`is`(Items.IRON_PICKAXE))
        // The drop moves toward the caster, who stands at lower z; the cost is 300.
        assertTrue(dropped.deltaMovement.z < 0)
        assertEquals(1700, charge(wrester))
    }

    @Test
    fun `an unknown path, an unlearned spell, too little charge, no twig or no infusion cast nothing`() {
        // No fire at the caster's feet and an unchanged charge mean no spell ran.
        fun assertNothing(player: ServerPlayer, charge: Int) {
            assertTrue(level.getBlockState(player.blockPosition()).isAir)
            assertEquals(charge, charge(player))
        }
        val unknown = caster("unknown_path", 140, "kindle", ahead = false)
        // No spell has this path.
        send(unknown, UP, UP, UP, UP)
        assertNothing(unknown, 2000)

        val unlearned = caster("unlearned", 150, null, ahead = false)
        send(unlearned, LEFT, UP, UP, DOWN, DOWN)
        assertNothing(unlearned, 2000)

        // A charge of 99 is one short of kindle's 100.
        val poor = caster("poor_caster", 160, "kindle", ahead = false, charge = 99)
        send(poor, LEFT, UP, UP, DOWN, DOWN)
        assertNothing(poor, 99)

        val bare = caster("bare_handed", 170, "kindle", ahead = false)
        bare.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY)
        send(bare, LEFT, UP, UP, DOWN, DOWN)
        assertNothing(bare, 2000)

        val uninfused = caster("uninfused", 180, "kindle", ahead = false)
        // The NONE infusion, still with 2000 charge.
        InfusionPlayerAttachment.setData(uninfused, InfusionPlayerAttachment.Data(WitcheryInfusions.NONE.get(), 2000))
        send(uninfused, LEFT, UP, UP, DOWN, DOWN)
        assertNothing(uninfused, 2000)
    }

    @Test
    fun `the ent twig's grid turns arrow keys into the path the client sends, and shows the spell cast`() {
        val drawer = caster("drawer", 190, "kindle", ahead = false)
        val client = drawer.connection.client()
        // Makes this client the global Minecraft instance, so code that reads
        // Minecraft.getInstance() gets it.
        Minecraft.setInstance(client)
        server.tickServer()
        // Using the twig on the client opens the drawing screen.
        client.gameMode.useItem(client.player!!, InteractionHand.MAIN_HAND)
        assertInstanceOf(SymbologyDrawScreen::class.java, client.screen)

        // A stroke too many is taken back with Backspace; keys the grid does not use change nothing.
        for (key in listOf(InputConstants.KEY_LEFT, InputConstants.KEY_UP, InputConstants.KEY_UP, InputConstants.KEY_DOWN,
            InputConstants.KEY_LEFT, InputConstants.KEY_BACKSPACE, InputConstants.KEY_Z, InputConstants.KEY_DOWN)) {
            client.keyboardHandler.keyPress(key, 1)
        }
        // Backspace took back the second LEFT and Z was ignored, leaving the kindle path.
        assertEquals(listOf(LEFT, UP, UP, DOWN, DOWN), SymbologyCastState.path())
        // Return sends the path and closes the screen.
        client.keyboardHandler.keyPress(InputConstants.KEY_RETURN, 1)

        assertNull(client.screen)
        assertTrue(level.getBlockState(BlockPos(190, 1, Z)).`is`(Blocks.FIRE))
        assertEquals(Witchery.id("kindle"), SymbologyCastState.currentSpellId())
        client.gameRenderer.render()
        // After a frame, the HUD's first text is the kindle spell's translated name.
        assertEquals(Component.translatable("witchery.symbology.kindle"), client.gameRenderer.hudGraphics.texts.first().text)
    }

    @Test
    fun `a path the player has not learned is sent, but the HUD names no spell`() {
        val client = caster("unlearned_drawer", 200, null, ahead = false).connection.client()
        repeat(40) { client.tick() }
        server.tickServer()
        client.gameMode.useItem(client.player!!, InteractionHand.MAIN_HAND)
        for (key in listOf(InputConstants.KEY_LEFT, InputConstants.KEY_UP, InputConstants.KEY_UP, InputConstants.KEY_DOWN, InputConstants.KEY_DOWN,
            InputConstants.KEY_RETURN)) client.keyboardHandler.keyPress(key, 1)
        // With nothing learned, no spell id is recorded on the client.
        assertNull(SymbologyCastState.currentSpellId())
    }

    @Test
    fun `a propelled player's next fall does no damage, the one after does`() {
        val player = server.placeNewPlayer("propelled")
        // Starts with fall immunity set, as a propulsion would leave it.
        SymbologyPlayerAttachment.setData(player, SymbologyPlayerAttachment.Data(fallDamageImmune = true), false)
        val health = player.health
        // causeFallDamage returns false and health is unchanged while the flag absorbs the fall.
        assertFalse(player.causeFallDamage(10.0, 1f, level.damageSources().fall()))
        assertEquals(health, player.health)
        // The flag is used up: the same fall now hurts.
        assertTrue(player.causeFallDamage(10.0, 1f, level.damageSources().fall()))
        assertTrue(player.health < health)
    }

    companion object {
        /**
         * The z of every caster; positions in these tests are built around it.
         */
        private const val Z = 20000
    }
}
