/*
 * Checks the mod's poppets through real server play: binding entities to them, passing harm
 * through a carried or pinned vampiric poppet, cheating death, voodoo stabbing and drowning, plus
 * a parasitic louse item. Villagers at z 16000 onward act as bound targets, and each test uses its
 * own x offset. Most poppets are built already bound by the poppet helper instead of being bound
 * in play. One test restarts the server through TestHost.loader, and the getters always fetch the
 * server that is current at that moment.
 */
package dev.evveto.witchery.content.item

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.content.block.poppet.PoppetBlock
import dev.evveto.witchery.content.block.poppet.PoppetBlockEntity
import dev.evveto.witchery.content.entity.ParasiticLouseEntity
import dev.evveto.witchery.content.entity.VoodooPoppetEntity
import dev.evveto.witchery.core.registry.WitcheryBlocks
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.feature.poppet.PoppetBinding
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.component.DataComponents
import net.minecraft.world.InteractionHand
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.storage.TagValueOutput
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * Each test reaches the server through getters, so tests that run after the restart test use the
 * new server and its overworld.
 */
class PoppetTest {
    /**
     * Reads TestHost.loader when each test instance is built, before any test body touches the
     * server.
     */
    init { TestHost.loader }

    private val server get() = TestHost.server
    private val overworld get() = server.overworld()

    /**
     * Spawns a villager at y 1, z 16000, and the given x, and asserts that the spawn worked.
     */
    private fun villager(x: Int) = EntityType.VILLAGER.spawn(overworld, BlockPos(x, 1, 16000), EntitySpawnReason.NATURAL)!!

    /**
     * Folds the entities into a binding. The first one goes into the primary slot and each later
     * one through withSecondary. The name argument is always an empty string.
     */
    private fun poppet(item: Item, vararg bound: LivingEntity) = ItemStack(item).apply {
        set(WitcheryDataComponents.POPPET_BINDING.get(), bound.fold(PoppetBinding()) { b, e -> if (b.primary == null) b.withPrimary(e.uuid, "") else b.withSecondary(e.uuid, "") })
    }

    @Test
    fun `a poppet binds the entities it is used on, the second slot only on a two-slot poppet`() {
        val player = server.placeNewPlayer("poppet_binder")
        // The three villagers stand at x 0, 2 and 4 and are used in that order.
        val (a, b, c) = listOf(villager(0), villager(2), villager(4))
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(WitcheryItems.VAMPIRIC_POPPET.get()))
        player.setItemInHand(InteractionHand.OFF_HAND, ItemStack(WitcheryItems.VOODOO_POPPET.get()))
        for (e in listOf(a, b, c)) {
            player.interactOn(e, InteractionHand.MAIN_HAND)
            player.interactOn(e, InteractionHand.OFF_HAND)
        }
        val two = player.mainHandItem.get(WitcheryDataComponents.POPPET_BINDING.get())!!
        // The two-slot poppet ends with the latest entity first and the one before it second, so a
        // has been pushed out. The one-slot poppet keeps only c.
        assertEquals(listOf(c.uuid, b.uuid), two.boundEntities)
        assertEquals(listOf(c.uuid), player.offhandItem.get(WitcheryDataComponents.POPPET_BINDING.get())!!.boundEntities)
    }

    @Test
    fun `a carried vampiric poppet passes three quarters of its owner's harm to the partner`() {
        val owner = server.placeNewPlayer("vampiric_owner")
        val partner = villager(10)
        owner.inventory.add(poppet(WitcheryItems.VAMPIRIC_POPPET.get(), owner, partner))
        // 8 magic damage: the owner keeps 18, so it takes 2. The partner drops from 20 to 14, so
        // it takes 6, which is three quarters of 8. The poppet itself gains 1 damage.
        owner.hurtServer(overworld, overworld.damageSources().magic(), 8f)
        assertEquals(18f, owner.health)
        assertEquals(14f, partner.health)
        assertEquals(1, owner.inventory.getItem(0).get(DataComponents.DAMAGE))
    }

    @Test
    fun `a vampiric poppet held against a wall is pinned there and still works from the world, after a restart too`() {
        val wall = BlockPos(20, 65, 16010)
        overworld.setBlockAndUpdate(wall, Blocks.STONE.defaultBlockState())
        val owner = server.placeNewPlayer("vampiric_placer")
        // The owner stands 2 blocks east of the wall, with a yaw of 90 that faces west toward it.
        owner.snapTo(wall.x + 2.5, 64.0, wall.z + 0.5, 90f, 0f)
        val partner = villager(20)
        owner.setItemInHand(InteractionHand.MAIN_HAND, poppet(WitcheryItems.VAMPIRIC_POPPET.get(), owner, partner))

        val placed = wall.relative(Direction.EAST)
        // A use followed right away by a release leaves the target block empty.
        owner.gameMode.useItemOn(InteractionHand.MAIN_HAND, wall, Direction.EAST)
        owner.releaseUsingItem()
        assertTrue(overworld.getBlockState(placed).isAir, "a click alone does not pin it")
        owner.gameMode.useItemOn(InteractionHand.MAIN_HAND, wall, Direction.EAST)
        // Holding the use for 41 ticks before releasing pins the poppet on the clicked east face
        // and empties the hand.
        repeat(41) { server.tickServer() }
        owner.releaseUsingItem()
        assertTrue(overworld.getBlockState(placed).`is`(WitcheryBlocks.POPPET.get()))
        assertEquals(Direction.EAST, overworld.getBlockState(placed).getValue(PoppetBlock.FACING))
        assertTrue(owner.mainHandItem.isEmpty)

        // 4 magic damage: the owner takes 1 (20 to 19) and the partner takes 3 (20 to 17), the
        // same three-quarter split. The pinned poppet's stack gains 1 damage.
        owner.hurtServer(overworld, overworld.damageSources().magic(), 4f)
        assertEquals(19f, owner.health)
        assertEquals(17f, partner.health)
        assertEquals(1, (overworld.getBlockEntity(placed) as PoppetBlockEntity).poppetItemStack.get(DataComponents.DAMAGE))

        // After the restart the partner is found by UUID in the reloaded overworld, and the owner
        // joins again under the same name. Another 4 damage takes 3 from the partner, measured
        // against its health after the reload.
        val level = TestHost.loader.restartServer().overworld()
        val kept = level.getEntity(partner.uuid) as LivingEntity
        val before = kept.health
        TestHost.server.placeNewPlayer("vampiric_placer").hurtServer(level, level.damageSources().magic(), 4f)
        assertEquals(before - 3f, kept.health)
    }

    @Test
    fun `a death protection poppet is used up in place of its owner`() {
        val owner = server.placeNewPlayer("death_poppet_owner")
        owner.inventory.add(poppet(WitcheryItems.DEATH_PROTECTION_POPPET.get(), owner))
        // 50 damage is far above a player's health. The poppet leaves the owner at 1 health and is
        // used up from slot 0, and a second hit of 50 with no poppet kills.
        owner.hurtServer(overworld, overworld.damageSources().magic(), 50f)
        assertTrue(owner.isAlive)
        assertEquals(1f, owner.health)
        assertTrue(owner.inventory.getItem(0).isEmpty)
        owner.hurtServer(overworld, overworld.damageSources().magic(), 50f)
        assertTrue(!owner.isAlive)
    }

    @Test
    fun `a voodoo poppet stabbed with a bone needle hurts its target, unless the target carries a protection poppet`() {
        val stabber = server.placeNewPlayer("voodoo_stabber")
        val target = villager(30)
        val shielded = server.placeNewPlayer("voodoo_shielded")
        shielded.inventory.add(poppet(WitcheryItems.VOODOO_PROTECTION_POPPET.get(), shielded))
        // The needle goes in the off hand and the bound poppet in the main hand.
        stabber.setItemInHand(InteractionHand.OFF_HAND, ItemStack(WitcheryItems.BONE_NEEDLE.get()))

        stabber.setItemInHand(InteractionHand.MAIN_HAND, poppet(WitcheryItems.VOODOO_POPPET.get(), target))
        stabber.gameMode.useItem(InteractionHand.MAIN_HAND)
        repeat(BoneNeedleItem.STAB_TICKS) { server.tickServer() }
        // Using the poppet for STAB_TICKS ticks takes 3 health from the villager (20 to 17) and
        // adds 1 damage to the poppet.
        assertEquals(17f, target.health)
        assertEquals(1, stabber.mainHandItem.get(DataComponents.DAMAGE))

        stabber.setItemInHand(InteractionHand.MAIN_HAND, poppet(WitcheryItems.VOODOO_POPPET.get(), shielded))
        stabber.gameMode.useItem(InteractionHand.MAIN_HAND)
        repeat(BoneNeedleItem.STAB_TICKS) { server.tickServer() }
        // The shielded player keeps its 20 health, and the stabber's voodoo poppet is gone from
        // its hand.
        assertEquals(20f, shielded.health)
        assertTrue(stabber.mainHandItem.isEmpty)
    }

    @Test
    fun `a thrown voodoo poppet lying in water drowns its target`() {
        val thrower = server.placeNewPlayer("voodoo_thrower")
        // A stone platform at y 69, with the thrower standing on it at y 70.
        for (x in 38..43) for (z in 16038..16050) overworld.setBlockAndUpdate(BlockPos(x, 69, z), Blocks.STONE.defaultBlockState())
        thrower.snapTo(40.5, 70.0, 16040.5)
        val target = villager(40)
        thrower.setItemInHand(InteractionHand.MAIN_HAND, poppet(WitcheryItems.VOODOO_POPPET.get(), target))
        thrower.gameMode.useItem(InteractionHand.MAIN_HAND)
        assertTrue(thrower.mainHandItem.isEmpty)
        // The thrown poppet is the one entity of its kind within 2 blocks of the thrower (a
        // squared distance under 4).
        val thrown = overworld.getEntities().filterIsInstance<VoodooPoppetEntity>().single { it.distanceToSqr(thrower) < 4.0 }

        // One interval on dry stone leaves the target untouched. Once water fills the poppet's
        // block, one more interval costs the target 1 health.
        repeat(VoodooPoppetEntity.DROWN_INTERVAL) { server.tickServer() }
        assertEquals(20f, target.health)
        overworld.setBlockAndUpdate(thrown.blockPosition(), Blocks.WATER.defaultBlockState())
        repeat(VoodooPoppetEntity.DROWN_INTERVAL) { server.tickServer() }
        assertEquals(19f, target.health)
    }
}

/**
 * Uses a parasitic louse item that carries an effect on a stone block and checks that the louse
 * released there keeps the effect when saved.
 */
class ParasiticLouseTest {
    @Test
    fun `a parasitic louse item lets a louse go where it is used, carrying its effect`() {
        // Reads TestHost.loader before using the server, the same way PoppetTest does in its init.
        TestHost.loader
        val level = TestHost.server.overworld()
        val ground = BlockPos(60, 64, 16060)
        level.setBlockAndUpdate(ground, Blocks.STONE.defaultBlockState())
        val player = TestHost.server.placeNewPlayer("louse_user")
        // The stack carries a regeneration effect of 200 ticks at amplifier 1 in its leech-effect
        // component.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(WitcheryItems.PARASITIC_LOUSE.get()).apply {
            set(WitcheryDataComponents.LEECH_EFFECT.get(), MobEffectInstance(MobEffects.REGENERATION, 200, 1))
        })
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, ground, Direction.UP)
        assertTrue(player.mainHandItem.isEmpty)
        // Exactly one louse has to stand in the block above the one that was used.
        val louse = level.getEntities().filterIsInstance<ParasiticLouseEntity>().single { it.blockPosition() == ground.above() }
        val saved = TagValueOutput.createWithoutContext().also { louse.saveWithoutId(it) }.buildResult()
        // The saved louse has to contain an "Effect" entry.
        assertTrue("Effect" in saved.keySet())
    }
}
