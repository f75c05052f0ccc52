/*
 * Tests player infusions. A command sets the infusion type, and attacks, block breaks, item use
 * and client key presses trigger the overworld and infernal powers. Each power is checked by its
 * charge cost and its effect on the world. The helpers place a player with a given infusion and
 * charge at z 21000, and each test uses its own x, so one test's blocks, villagers and thralls
 * stay clear of the others. The costs traced here: metal strike 50, block smash 100, shockwave
 * 300, cow and blaze powers 100 each, enderman power 150.
 */
package dev.evveto.witchery.feature.infusion

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.core.registry.WitcheryInfusions
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.entity.npc.villager.Villager
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.projectile.arrow.Arrow
import net.minecraft.world.entity.projectile.hurtingprojectile.SmallFireball
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.phys.AABB
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Infusions given by command, and the overworld and infernal infusions' powers run by the player's clicks. */
class InfusionTest {
    private val server = TestHost.server
    private val level = server.overworld()

    /** A player at (x, 1, 21000) with the overworld infusion and [charge], and a villager two blocks ahead (+z). */
    private fun duel(name: String, x: Int, charge: Int, helmet: Boolean): Pair<ServerPlayer, Villager> {
        val player = server.placeNewPlayer(name)
        player.setPos(x + 0.5, 1.0, Z + 0.5)
        InfusionPlayerAttachment.setData(player, InfusionPlayerAttachment.Data(WitcheryInfusions.OVERWORLD.get(), charge))
        // The villager stands at Z + 2, two blocks ahead on +z, so a push away from the player
        // shows as positive z velocity.
        val villager = EntityType.VILLAGER.spawn(level, BlockPos(x, 1, Z + 2), EntitySpawnReason.NATURAL)!!
        // The iron helmet is the metal armour the strike needs. Without it the strike does
        // nothing.
        if (helmet) villager.setItemSlot(EquipmentSlot.HEAD, ItemStack(Items.IRON_HELMET))
        return player to villager
    }

    @Test
    fun `the infusion command sets a player's infusion and keeps its charge`() {
        val player = server.placeNewPlayer("infused_by_command")
        // Data(charge = 120) leaves the type at its default. The command must change only the
        // type.
        InfusionPlayerAttachment.setData(player, InfusionPlayerAttachment.Data(charge = 120))
        server.commands.performPrefixedCommand(server.createCommandSourceStack(), "/witchery infusion set infused_by_command witchery:overworld")
        assertSame(WitcheryInfusions.OVERWORLD.get(), InfusionPlayerAttachment.getData(player).type)
        assertEquals(120, InfusionPlayerAttachment.getInfusionCharge(player))
    }

    @Test
    fun `striking a creature in metal armour throws it back and hurts it for 50 charge`() {
        val (player, villager) = duel("metal_striker", 0, 100, helmet = true)
        val health = villager.health
        player.attack(villager)
        // 100 - 50 leaves 50 charge.
        assertEquals(50, InfusionPlayerAttachment.getInfusionCharge(player))
        assertTrue(villager.deltaMovement.z > 0)
        assertTrue(villager.health <= health - 6f)
    }

    @Test
    fun `striking a block strikes the nearest creature in metal armour instead`() {
        val (player, villager) = duel("block_striker", 10, 100, helmet = true)
        // Starting to break the stone under the player is the block strike. No creature is hit
        // directly, yet the armoured villager takes the 50-charge strike.
        level.setBlockAndUpdate(BlockPos(10, 0, Z), Blocks.STONE.defaultBlockState())
        player.gameMode.handleBlockBreakAction(BlockPos(10, 0, Z))
        assertEquals(50, InfusionPlayerAttachment.getInfusionCharge(player))
        assertTrue(villager.deltaMovement.z > 0)
    }

    @Test
    fun `no metal worn or too little charge - the strike takes no charge and throws nothing`() {
        val (bare, plain) = duel("plain_striker", 20, 100, helmet = false)
        bare.attack(plain)
        assertEquals(100, InfusionPlayerAttachment.getInfusionCharge(bare))
        // Exactly 0.0 means the villager got no push at all.
        assertEquals(0.0, plain.deltaMovement.z)

        // 49 is one short of the 50 the strike costs.
        val (poor, armoured) = duel("poor_striker", 30, 49, helmet = true)
        poor.attack(armoured)
        assertEquals(49, InfusionPlayerAttachment.getInfusionCharge(poor))
        assertEquals(0.0, armoured.deltaMovement.z)
    }

    @Test
    fun `right clicks smash a metal block into ingots, a held and let go use key sends a shockwave, and a sneaking one pulls metal`() {
        val (player, villager) = duel("metal_bender", 70, 450, helmet = false)
        val client = player.connection.client()
        val block = BlockPos(70, 1, Z - 2)
        level.setBlockAndUpdate(block, Blocks.IRON_BLOCK.defaultBlockState())
        // The iron block is behind the player at Z - 2. The click on its top face still turns it
        // to stone and drops two ingots within a block of the player, for 100 charge (450 to 350).
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, block, Direction.UP)
        assertTrue(level.getBlockState(block).`is`(Blocks.STONE))
        assertEquals(2, ingots(player).sumOf { it.item.count })
        assertEquals(350, InfusionPlayerAttachment.getInfusionCharge(player))

        // Holding the use key for 10 client ticks and then letting go releases the shockwave, and
        // five server ticks let it land. It costs 300 (350 to 50) and pushes the unarmoured
        // villager along +z.
        client.options.keyUse.setDown(true)
        repeat(10) { client.tick() }
        client.options.keyUse.setDown(false)
        client.tick()
        repeat(5) { server.tickServer() }
        assertEquals(50, InfusionPlayerAttachment.getInfusionCharge(player))
        assertTrue(villager.deltaMovement.z > 0)

        // Iron boots give the villager metal, so the next strike takes the last 50 charge.
        villager.setItemSlot(EquipmentSlot.FEET, ItemStack(Items.IRON_BOOTS))
        player.attack(villager)
        assertEquals(0, InfusionPlayerAttachment.getInfusionCharge(player))

        // The ingot lies five blocks behind the player. With shift held, a one-tick use pulls it
        // toward the player at more than 0.3 along +z, even though the charge is now 0.
        val dropped = ItemEntity(level, 70.5, 1.0, Z - 4.5, ItemStack(Items.IRON_INGOT)).also { level.addFreshEntity(it) }
        client.keyboardHandler.keyPress(340, 1) // left shift
        client.options.keyUse.setDown(true)
        client.tick()
        client.options.keyUse.setDown(false)
        client.tick()
        assertTrue(dropped.deltaMovement.z > 0.3)
    }

    @Test
    fun `a sneaking hold ends when let go, so a tap after it sends no shockwave`() {
        val (player, _) = duel("sneaking_holder", 80, 400, helmet = false)
        val client = player.connection.client()
        // Sneaking is set on the server player, not through the client's shift key.
        player.isShiftKeyDown = true
        client.options.keyUse.setDown(true)
        repeat(12) { client.tick() }
        client.options.keyUse.setDown(false)
        client.tick()
        player.isShiftKeyDown = false
        client.options.keyUse.setDown(true)
        // A one-tick tap after the sneaking hold. The charge stays at 400, so neither the hold nor
        // the tap spent any.
        client.tick()
        client.options.keyUse.setDown(false)
        client.tick()
        assertEquals(400, InfusionPlayerAttachment.getInfusionCharge(player))
    }

    private fun ingots(player: ServerPlayer) =
        level.getEntitiesOfClass(ItemEntity::class.java, AABB.ofSize(player.position(), 1.0, 1.0, 1.0)) { it.item.`is`(Items.IRON_INGOT) }

    /** A player at (x, 1, 21000) looking +z with the infernal infusion and [charge], stone under its feet. */
    private fun infernal(name: String, x: Int, charge: Int): ServerPlayer {
        val player = server.placeNewPlayer(name)
        player.setPos(x + 0.5, 1.0, Z + 0.5)
        // The stone gives handleBlockBreakAction a block under the player to act on.
        level.setBlockAndUpdate(BlockPos(x, 0, Z), Blocks.STONE.defaultBlockState())
        InfusionPlayerAttachment.setData(player, InfusionPlayerAttachment.Data(WitcheryInfusions.INFERNAL.get(), charge))
        return player
    }

    @Test
    fun `striking a creature enthralls it, and the next strike uses its power for its cost`() {
        val player = infernal("enthraller", 40, 250)
        // Enthralling the cow is free, so the charge stays at 250.
        player.attack(EntityType.COW.spawn(level, BlockPos(40, 1, Z + 2), EntitySpawnReason.NATURAL)!!)
        assertEquals(250, InfusionPlayerAttachment.getInfusionCharge(player))
        // The cow's power gives Regeneration for 100 (250 to 150).
        player.gameMode.handleBlockBreakAction(BlockPos(40, 0, Z))
        assertTrue(player.hasEffect(MobEffects.REGENERATION))
        assertEquals(150, InfusionPlayerAttachment.getInfusionCharge(player))

        // After the blaze is struck, the next block strike uses the blaze's power instead, firing
        // three small fireballs for another 100 (150 to 50).
        player.attack(EntityType.BLAZE.spawn(level, BlockPos(40, 1, Z - 2), EntitySpawnReason.NATURAL)!!)
        player.gameMode.handleBlockBreakAction(BlockPos(40, 0, Z))
        assertEquals(3, level.getEntitiesOfClass(SmallFireball::class.java, AABB.ofSize(player.position(), 8.0, 8.0, 8.0)).size)
        assertEquals(50, InfusionPlayerAttachment.getInfusionCharge(player))
    }

    @Test
    fun `an enthralled stray's power shoots an arrow where the player looks`() {
        val player = infernal("stray_thrall", 70, 500)
        player.attack(EntityType.STRAY.spawn(level, BlockPos(70, 1, Z - 2), EntitySpawnReason.NATURAL)!!)
        player.gameMode.handleBlockBreakAction(BlockPos(70, 0, Z))
        val arrow = level.getEntitiesOfClass(Arrow::class.java, AABB.ofSize(player.position(), 8.0, 8.0, 8.0)).single()
        // The player looks straight along +z, so the arrow has no x velocity to within 1e-6.
        assertEquals(0.0, arrow.deltaMovement.x, 1e-6)
        assertTrue(arrow.deltaMovement.z > 1.0)
    }

    @Test
    fun `an enthralled spider's power leaves a web where the player looks, for 100 ticks`() {
        val player = infernal("spider_thrall", 80, 500)
        player.attack(EntityType.SPIDER.spawn(level, BlockPos(80, 1, Z - 2), EntitySpawnReason.NATURAL)!!)
        player.gameMode.handleBlockBreakAction(BlockPos(80, 0, Z))
        // Twenty blocks ahead along +z at y 2, where the player's look meets no other block.
        val web = BlockPos(80, 2, Z + 20)
        // The web is present after 100 server ticks and gone after the 101st.
        repeat(100) { server.tickServer() }
        assertTrue(level.getBlockState(web).`is`(Blocks.COBWEB))
        server.tickServer()
        assertTrue(level.getBlockState(web).isAir)
    }

    @Test
    fun `an enthralled enderman's power teleports the player before the block it looks at, or not at all`() {
        val player = infernal("ender_thrall", 50, 400)
        player.attack(EntityType.ENDERMAN.spawn(level, BlockPos(50, 1, Z - 2), EntitySpawnReason.NATURAL)!!)
        level.setBlockAndUpdate(BlockPos(50, 2, Z + 10), Blocks.STONE.defaultBlockState())
        player.gameMode.handleBlockBreakAction(BlockPos(50, 0, Z))
        // The stone at Z + 10 stops the look, so the player lands one block short, centred at Z +
        // 9.5 and y 2.0, for 150 charge (400 to 250).
        assertEquals(listOf(50.5, 2.0, Z + 9.5), listOf(player.x, player.y, player.z))
        assertEquals(250, InfusionPlayerAttachment.getInfusionCharge(player))

        // Turned to face -z, the look finds no block, so neither the position nor the charge
        // changes.
        player.setYRot(180f)
        player.gameMode.handleBlockBreakAction(BlockPos(50, 0, Z))
        assertEquals(listOf(50.5, 2.0, Z + 9.5), listOf(player.x, player.y, player.z))
        assertEquals(250, InfusionPlayerAttachment.getInfusionCharge(player))
    }

    @Test
    fun `with nothing enthralled or too little charge a strike uses no power`() {
        val player = infernal("thrall_less", 60, 500)
        player.gameMode.handleBlockBreakAction(BlockPos(60, 0, Z))
        player.attack(EntityType.COW.spawn(level, BlockPos(60, 1, Z + 2), EntitySpawnReason.NATURAL)!!)
        // After the cow is enthralled, the charge is set to 99, one short of the 100 the cow's
        // power cost above.
        InfusionPlayerAttachment.setData(player, InfusionPlayerAttachment.Data(WitcheryInfusions.INFERNAL.get(), 99))
        player.gameMode.handleBlockBreakAction(BlockPos(60, 0, Z))
        assertFalse(player.hasEffect(MobEffects.REGENERATION))
        assertEquals(99, InfusionPlayerAttachment.getInfusionCharge(player))
    }

    companion object {
        private const val Z = 21000
    }
}
