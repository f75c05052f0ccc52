/*
 * Runs registered special potions straight from the SPECIAL_POTIONS table against the shared test
 * server's overworld, then checks the blocks and entities they changed. Splash cases go through
 * onActivated via the splash helper, and the Leonard case also calls onDrunk. Each test works at
 * its own z coordinate, such as 16000, 16100 or 16400, so blocks and mobs left by one test do not
 * land in another test's area. The only state shared between tests is the server and its world.
 */
package dev.evveto.witchery.content.special_potion

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.content.entity.LeonardEntity
import dev.evveto.witchery.content.item.WitcheryPotionIngredient
import dev.evveto.witchery.core.registry.WitcheryMobEffects
import dev.evveto.witchery.core.registry.WitcherySpecialPotionEffects
import net.minecraft.core.BlockPos
import net.minecraft.tags.BlockTags
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.EntityHitResult
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Each special potion where a brew carrying it splashes (as the brew hands it the hit and the entities it reached) or is drunk. */
class SpecialPotionTest {
    private val server = TestHost.server
    private val overworld = server.overworld()

    /**
     * The `!!` makes an unknown id fail at once with a NullPointerException rather than pass
     * without doing anything. `at` becomes the EntityHitResult. The vararg becomes the reached
     * list, which is empty when no entity is given. Every call uses a default DispersalModifier
     * and passes 200 and 0 as the last two arguments.
     */
    private fun splash(id: String, owner: Entity?, at: Entity, vararg reached: Entity) =
        WitcherySpecialPotionEffects.SPECIAL_POTIONS[id]!!.onActivated(
            overworld, owner, EntityHitResult(at), reached.toList(), WitcheryPotionIngredient.DispersalModifier(), 200, 0,
        )

    @Test
    fun `snow trail lays snow on sturdy ground round the hit, none in the air, and gives the reached their trail`() {
        // Only x=1 gets a stone floor under y=1, so the check at x=-1 tests a spot with no block
        // set beneath it.
        overworld.setBlockAndUpdate(BlockPos(1, 0, 16000), Blocks.STONE.defaultBlockState())
        val villager = EntityType.VILLAGER.spawn(overworld, BlockPos(0, 1, 16000), EntitySpawnReason.NATURAL)!!
        // The villager is passed both as the hit and as a reached entity, and the reached entities
        // are the ones given the SNOW_TRAIL effect.
        splash("snow_trail", null, villager, villager)
        assertTrue(overworld.getBlockState(BlockPos(1, 1, 16000)).`is`(Blocks.SNOW))
        assertTrue(overworld.getBlockState(BlockPos(-1, 1, 16000)).isAir)
        assertTrue(villager.hasEffect(WitcheryMobEffects.SNOW_TRAIL))
    }

    @Test
    fun `sprouting grows a tree where it lands and lifts the creatures under it to its top`() {
        val villager = EntityType.VILLAGER.spawn(overworld, BlockPos(0, 1, 16400), EntitySpawnReason.NATURAL)!!
        // No reached entities are passed, so the log at the villager's old feet position and the
        // leaves under its new position are both set by the hit point alone. blockPosition() is
        // read after the splash, so it is the lifted position.
        splash("sprouting", null, villager)
        assertTrue(overworld.getBlockState(BlockPos(0, 1, 16400)).`is`(Blocks.OAK_LOG))
        assertTrue(overworld.getBlockState(villager.blockPosition().below()).`is`(BlockTags.LEAVES))
    }

    @Test
    fun `summon Leonard calls Leonard 8 to 16 blocks from its drinker, or from where it lands`() {
        // Lays a 33 by 33 stone floor, x -16..16 and z 16484..16516, centred on the drinker at
        // (0.5, 16500.5). It reaches the full 16-block summoning radius, so every spot Leonard
        // could be placed on has ground.
        for (x in -16..16) for (z in 16484..16516) overworld.setBlockAndUpdate(BlockPos(x, 0, z), Blocks.STONE.defaultBlockState())
        val drinker = server.placeNewPlayer("leonard_caller").apply { setPos(0.5, 1.0, 16500.5) }
        WitcherySpecialPotionEffects.SPECIAL_POTIONS["summon_leonard"]!!.onDrunk(overworld, drinker, 200, 0)
        // A box 40 wide and 8 tall around the drinker reaches 20 blocks out on each side. That
        // holds any Leonard up to 16 blocks away and still counts the first one after the second
        // is summoned.
        val near = AABB.ofSize(drinker.position(), 40.0, 8.0, 40.0)
        val leonard = overworld.getEntitiesOfClass(LeonardEntity::class.java, near).single()
        // The 7.9..16.1 range gives a tenth of a block of float slack at both ends of the 8-to-16
        // rule.
        assertTrue(leonard.distanceTo(drinker) in 7.9f..16.1f)
        splash("summon_leonard", null, drinker)
        // A count of 2 shows the splash added a second Leonard and did not move or replace the
        // first.
        assertEquals(2, overworld.getEntitiesOfClass(LeonardEntity::class.java, near).size)
    }

    @Test
    fun `steal buffs moves the beneficial effects of the reached to the thrower and leaves the rest`() {
        val thief = server.placeNewPlayer("buff_thief")
        val victim = EntityType.VILLAGER.spawn(overworld, BlockPos(0, 1, 16100), EntitySpawnReason.NATURAL)!!
        victim.addEffect(MobEffectInstance(MobEffects.STRENGTH, 300, 1))
        victim.addEffect(MobEffectInstance(MobEffects.WEAKNESS, 300, 0))
        // The thief is the owner and is also in the reached list. Weakness is harmful, so it must
        // stay on the victim.
        splash("steal_buffs", thief, victim, victim, thief)
        assertEquals(1, thief.getEffect(MobEffects.STRENGTH)!!.amplifier)
        assertFalse(victim.hasEffect(MobEffects.STRENGTH))
        assertTrue(victim.hasEffect(MobEffects.WEAKNESS))
    }

    @Test
    fun `tame animals tames the wild animals round the hit to its thrower and disowns the tame ones`() {
        val tamer = server.placeNewPlayer("potion_tamer")
        val other = server.placeNewPlayer("pet_owner")
        val wild = EntityType.WOLF.spawn(overworld, BlockPos(0, 1, 16200), EntitySpawnReason.NATURAL)!!
        // The pet is tamed to a different player before the splash.
        val pet = EntityType.WOLF.spawn(overworld, BlockPos(1, 1, 16200), EntitySpawnReason.NATURAL)!!.apply { tame(other) }
        // Only the wild wolf is the hit and nothing is passed as reached, so the pet one block
        // away is found only by the area round the hit.
        splash("tame_animals", tamer, wild)
        assertEquals(tamer.uuid, wild.ownerUUID)
        assertTrue(pet.isTame)
        // The pet keeps its tame flag but loses its owner, while the wild wolf is now owned by the
        // thrower.
        assertNull(pet.ownerUUID)
    }

    @Test
    fun `till land turns open dirt round the hit into farmland, not dirt under a full block`() {
        for (x in 0..1) overworld.setBlockAndUpdate(BlockPos(x, 0, 16300), Blocks.DIRT.defaultBlockState())
        // Stone on top of the x=1 dirt makes it covered dirt, so that dirt must stay dirt while
        // the open dirt at x=0 becomes farmland.
        overworld.setBlockAndUpdate(BlockPos(1, 1, 16300), Blocks.STONE.defaultBlockState())
        val villager = EntityType.VILLAGER.spawn(overworld, BlockPos(0, 1, 16300), EntitySpawnReason.NATURAL)!!
        splash("till_land", null, villager)
        assertTrue(overworld.getBlockState(BlockPos(0, 0, 16300)).`is`(Blocks.FARMLAND))
        assertTrue(overworld.getBlockState(BlockPos(1, 0, 16300)).`is`(Blocks.DIRT))
    }
}
