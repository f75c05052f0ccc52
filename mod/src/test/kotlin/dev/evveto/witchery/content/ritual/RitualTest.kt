/*
 * Drives rituals end to end on the shared test server. Each test draws a circle at its own
 * far-apart x, starts it with an empty hand, ticks the server and checks blocks, entities,
 * weather, clock, attachments or the level's recorded particle and sound lines. The stone
 * drawCircle places beside the chalk decides the ritual: at (0, -1) it is the bread-and-bone
 * offering, at (0, 1) the sky ritual. use returns SUCCESS when a ritual starts, and FAIL when one
 * is already running at that circle or its conditions are unmet. The helpers read the level field,
 * so the restart test fetches the restarted server's overworld itself.
 */
package dev.evveto.witchery.content.ritual

import com.google.gson.JsonParser
import com.mojang.serialization.JsonOps
import dev.evveto.witchery.TestHost
import dev.evveto.witchery.content.block.grassper.GrassperBlockEntity
import dev.evveto.witchery.content.entity.FloatingItemEntity
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import dev.evveto.witchery.core.registry.WitcheryInfusions
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.core.registry.WitcheryRitualEventRegistry
import dev.evveto.witchery.feature.familiar.FamiliarLevelAttachment
import dev.evveto.witchery.feature.infusion.InfusionPlayerAttachment
import net.minecraft.core.BlockPos
import net.minecraft.core.component.DataComponents
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.animal.Animal
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.phys.AABB
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * Rituals as a player works them: the golden chalk drawn in a circle (a stone at the place each
 * ritual's pattern names), used with an empty hand, and the server ticking the ritual's events.
 */
class RitualTest {
    /**
     * Read once when the test instance is made, so code after a server restart must not rely on
     * these fields.
     */
    private val server = TestHost.server
    private val level = server.overworld()

    /** The player draws the golden chalk at [at], on a stone floor, with a stone at [stone] from it. */
    private fun drawCircle(player: ServerPlayer, at: BlockPos, stone: Pair<Int, Int>) {
        // Lays a 7x7 stone floor one block below the chalk, from -3 to 3 on x and z, so drops and
        // mobs within three blocks have ground under them.
        for (x in -3..3) for (z in -3..3) level.setBlockAndUpdate(at.offset(x, -1, z), Blocks.STONE.defaultBlockState())
        // The single stone in the chalk's own layer; its offset from the chalk picks the ritual.
        level.setBlockAndUpdate(at.offset(stone.first, 0, stone.second), Blocks.STONE.defaultBlockState())
        place(player, ItemStack(WitcheryItems.GOLDEN_RITUAL_CHALK.get()), at)
    }

    private fun place(player: ServerPlayer, stack: ItemStack, at: BlockPos) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack)
        // Every placement must succeed, so a failed chalk, grassper or bone placement stops the
        // test here instead of later.
        assertSame(InteractionResult.SUCCESS, player.gameMode.useItemOn(InteractionHand.MAIN_HAND, at))
    }

    private fun use(player: ServerPlayer, at: BlockPos): InteractionResult {
        // Empties the hand first, because a circle is started by using it with nothing held.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY)
        return player.gameMode.useItemOn(InteractionHand.MAIN_HAND, at)
    }

    /**
     * Centres the item on the block at the floor's top height.
     */
    private fun drop(item: Item, at: BlockPos) = level.addFreshEntity(ItemEntity(level, at.x + 0.5, at.y.toDouble(), at.z + 0.5, ItemStack(item)))

    private fun tick(times: Int) = repeat(times) { server.tickServer() }

    /**
     * AABB(at) is the single block; inflating it by 3 gives a 7x7x7 box centred on the chalk.
     */
    private fun around(at: BlockPos, radius: Double = 3.0) = AABB(at).inflate(radius)

    private fun items(at: BlockPos, item: Item) = level.getEntitiesOfClass(ItemEntity::class.java, around(at)) { it.item.`is`(item) }

    /**
     * subList is a live view of the shared list, so toList copies it before further ticks add
     * lines.
     */
    private fun recordedSince(from: Int) = level.recorded.subList(from, level.recorded.size).toList()

    @Test
    fun `a ritual takes its items from the ground and a grassper, then its next event gives its gift`() {
        val player = server.placeNewPlayer("ritual_offerer")
        val at = BlockPos(20000, 64, 20000)
        drawCircle(player, at, 0 to -1)
        place(player, ItemStack(WitcheryItems.GRASSPER.get()), at.offset(2, 0, 0))
        // Using the bone on the grassper puts it in the grassper's first slot, which the ritual
        // must empty to take it.
        place(player, ItemStack(Items.BONE), at.offset(2, 0, 0))
        drop(Items.BREAD, at.offset(1, 0, 1))

        assertSame(InteractionResult.SUCCESS, use(player, at))
        // One tick after the start, the bread is taken and no gift has appeared yet.
        tick(1)
        assertTrue(items(at, Items.BREAD).isEmpty())
        assertTrue(items(at, Items.COOKED_BEEF).isEmpty())
        // 21 more ticks, 22 in all, bring the cooked beef.
        tick(21)
        val gift = items(at, Items.COOKED_BEEF).single()
        // The gift floats: a FloatingItemEntity with gravity off.
        assertTrue(gift is FloatingItemEntity && gift.isNoGravity)
        assertTrue((level.getBlockEntity(at.offset(2, 0, 0)) as GrassperBlockEntity).item[0].isEmpty)

        // Done: the chalk starts the next ritual.
        assertSame(InteractionResult.SUCCESS, use(player, at))
    }

    @Test
    fun `a ritual takes the bread and bone a player drops on its circle`() {
        val player = server.placeNewPlayer("ritual_dropper")
        val at = BlockPos(22000, 64, 20000)
        drawCircle(player, at, 0 to -1)
        // Stands one block east of the chalk, over the floor, so both drops land on the circle.
        player.snapTo(at.x + 1.5, at.y.toDouble(), at.z + 0.5)
        player.drop(ItemStack(Items.BREAD), false)
        player.drop(ItemStack(Items.BONE), false)
        tick(20)
        // The floor's top is at at.y, so an item resting on it has y equal to at.y.
        assertEquals(at.y.toDouble(), items(at, Items.BREAD).single().y, "fallen onto the floor")

        assertSame(InteractionResult.SUCCESS, use(player, at))
        tick(22)
        assertTrue(items(at, Items.BREAD).isEmpty() && items(at, Items.BONE).isEmpty())
        assertEquals(1, items(at, Items.COOKED_BEEF).size)
    }

    @Test
    fun `a ritual whose items never all come fails at its timeout, gives back what it took and resets`() {
        val player = server.placeNewPlayer("ritual_waiter")
        val at = BlockPos(20100, 64, 20000)
        drawCircle(player, at, 0 to -1)
        // Only the bread is offered; the bone never comes.
        drop(Items.BREAD, at.offset(1, 0, 0))

        assertSame(InteractionResult.SUCCESS, use(player, at))
        tick(1)
        // The bread is taken on the first tick even though the bone is missing.
        assertTrue(items(at, Items.BREAD).isEmpty())
        assertSame(InteractionResult.FAIL, use(player, at), "one ritual at a time")
        // Within these 400 ticks the ritual times out, drops the bread back on the circle and
        // frees the chalk for a new start.
        tick(400)
        assertEquals(1, items(at, Items.BREAD).size)
        assertSame(InteractionResult.SUCCESS, use(player, at))
    }

    @Test
    fun `a ritual under way goes on after a save and a restart of the server, with what it took and the bone left on its circle`() {
        val player = server.placeNewPlayer("ritual_restarter")
        val at = BlockPos(20150, 64, 20000)
        drawCircle(player, at, 0 to -1)
        drop(Items.BREAD, at.offset(1, 0, 0))
        assertSame(InteractionResult.SUCCESS, use(player, at))
        tick(1)
        // The bone arrives only after the ritual has started and taken the bread.
        drop(Items.BONE, at.offset(1, 0, 0))

        // From here on, the class's server and level fields are not used.
        val restarted = TestHost.loader.restartServer()
        // This shadows the level field, which still points at the earlier overworld; items() and
        // tick() read that field, so the checks below call the restarted server directly.
        val level = restarted.overworld()
        // These 21 ticks plus the one before the restart make the 22 the offering needed in the
        // first test.
        repeat(21) { restarted.tickServer() }
        assertEquals(1, level.getEntitiesOfClass(ItemEntity::class.java, around(at)) { it.item.`is`(Items.COOKED_BEEF) }.size)
    }

    @Test
    fun `a ritual does not start without its circle, its time, its weather and its cat`() {
        val player = server.placeNewPlayer("ritual_night_walker")
        val at = BlockPos(20200, 64, 20000)
        // Chalk alone, with no floor and no stone, is not a circle.
        place(player, ItemStack(WitcheryItems.GOLDEN_RITUAL_CHALK.get()), at)
        assertSame(InteractionResult.FAIL, use(player, at), "no circle")

        // A stone at (0, -2) picks the ritual that needs night, rain and a cat.
        level.setBlockAndUpdate(at.offset(0, 0, -2), Blocks.STONE.defaultBlockState())
        // 6000 falls in daytime of the 24000-tick day, so only the time is wrong for the first
        // check.
        level.setDayTime(6000)
        server.setWeatherParameters(0, 6000, true, false)
        EntityType.CAT.spawn(level, at.offset(2, 0, 2), EntitySpawnReason.NATURAL)
        assertSame(InteractionResult.FAIL, use(player, at), "by day")
        // 14000 is night; the weather is made clear at the same time, so this check fails on
        // weather alone.
        level.setDayTime(14000)
        server.setWeatherParameters(6000, 0, false, false)
        assertSame(InteractionResult.FAIL, use(player, at), "in clear weather")
        server.setWeatherParameters(0, 6000, true, false)
        assertSame(InteractionResult.SUCCESS, use(player, at))
        tick(1)
        // The ritual's gift is a single bone.
        assertEquals(1, items(at, Items.BONE).size)
        // Clears the weather again so later tests on the shared server do not start in rain.
        server.setWeatherParameters(6000, 0, false, false)
    }

    @Test
    fun `particle and sound events show the ritual, the items it takes crumbling into it`() {
        val player = server.placeNewPlayer("ritual_showman")
        val at = BlockPos(20300, 64, 20000)
        drawCircle(player, at, 1 to 0)
        drop(Items.BREAD, at.offset(-1, 0, 0))
        // Marks where this test's lines begin, because earlier tests' lines stay in the shared
        // list.
        val from = level.recorded.size

        assertSame(InteractionResult.SUCCESS, use(player, at))
        // 17 ticks carry the ritual to its end, as the chalk starting again below shows.
        tick(17)
        val recorded = recordedSince(from)
        for (particle in listOf("witchery:ritual_item_crumb", "minecraft:cloud", "minecraft:smoke", "minecraft:end_rod", "minecraft:block", "minecraft:flame")) {
            // The trailing space in the prefix keeps one id from matching a longer id that starts
            // the same way.
            assertTrue(recorded.any { it.startsWith("particles $particle ") }, particle)
        }
        // The disc and sphere events send their three particles on each of their three ticks.
        for (particle in listOf("minecraft:cloud", "minecraft:smoke", "minecraft:end_rod", "minecraft:block")) {
            assertEquals(9, recorded.count { it.startsWith("particles $particle ") }, particle)
        }
        // The sound line names the circle's own position.
        assertTrue("sound minecraft:block.amethyst_block.chime at $at" in recorded)
        assertSame(InteractionResult.SUCCESS, use(player, at), "the ritual is over")
    }

    @Test
    fun `sky events clear the weather, then bring the day, then midnight`() {
        val player = server.placeNewPlayer("ritual_sky_watcher")
        val at = BlockPos(20400, 64, 20000)
        drawCircle(player, at, 0 to 1)
        // Rain and thunder are both on and the clock reads 5000, so each sky step makes a visible
        // change.
        server.setWeatherParameters(0, 6000, true, true)
        level.setDayTime(5000)

        assertSame(InteractionResult.SUCCESS, use(player, at))
        tick(1)
        assertFalse(level.isRaining || level.isThundering)
        tick(1)
        // From 5000 the clock moves forward to 25000, which is 1000 in the next 24000-tick day,
        // the morning.
        assertEquals(25000, level.overworldClockTime)
        tick(1)
        // 42000 is 24000 + 18000, midnight of that same day; the clock moves forward again rather
        // than back to 18000.
        assertEquals(42000, level.overworldClockTime)
    }

    @Test
    fun `mob events push and pull the monsters near the circle, summon creatures and call animals`() {
        val player = server.placeNewPlayer("ritual_beast_caller")
        val pushAt = BlockPos(20500, 64, 20000)
        // A stone at (-1, 0) picks the push ritual; the pull circle, at (-1, -1), is 100 blocks
        // further east.
        drawCircle(player, pushAt, -1 to 0)
        val pushed = EntityType.ZOMBIE.spawn(level, pushAt.offset(3, 0, 0), EntitySpawnReason.NATURAL)!!
        val pullAt = BlockPos(20600, 64, 20000)
        drawCircle(player, pullAt, -1 to -1)
        val pulled = EntityType.ENDERMAN.spawn(level, pullAt.offset(3, 0, 0), EntitySpawnReason.NATURAL)!!

        // Records the zombie's x before the push, to measure how far it is moved.
        val pushedFrom = pushed.x
        assertSame(InteractionResult.SUCCESS, use(player, pushAt))
        assertSame(InteractionResult.SUCCESS, use(player, pullAt))
        // Both circles run on the same three ticks.
        tick(3)
        assertTrue(pushed.deltaMovement.x > 0)
        assertTrue(pushed.x > pushedFrom + 0.2, "moved away by the push")
        assertTrue(pulled.deltaMovement.x < 0)
        // Two wolves stand within three blocks of the push circle, summoned by that ritual.
        assertEquals(2, level.getEntitiesOfClass(Entity::class.java, around(pushAt)) { it.type == EntityType.WOLF }.size)
        // The box is 2 blocks out on each side but 200 up and down, so the three called animals
        // count at any height.
        assertEquals(3, level.getEntitiesOfClass(Animal::class.java, AABB(pullAt).inflate(2.0, 200.0, 2.0)).size)
        // The push is still running after 3 ticks; one tick later it has ended and the circle
        // starts again.
        assertSame(InteractionResult.FAIL, use(player, pushAt), "the push runs its duration")
        tick(1)
        assertSame(InteractionResult.SUCCESS, use(player, pushAt))
    }

    @Test
    fun `item events summon a gift, one with its owner's profile (none for an unknown component), and parallel events run together`() {
        val player = server.placeNewPlayer("ritual_owner")
        val ownerAt = BlockPos(20700, 64, 20000)
        // The stones at (-2, 0), (-2, -2) and (0, 2) pick the owner-skull, unknown-component and
        // parallel rituals.
        drawCircle(player, ownerAt, -2 to 0)
        val unknownAt = BlockPos(21500, 64, 20000)
        drawCircle(player, unknownAt, -2 to -2)
        val parallelAt = BlockPos(20800, 64, 20000)
        drawCircle(player, parallelAt, 0 to 2)
        val from = level.recorded.size

        assertSame(InteractionResult.SUCCESS, use(player, ownerAt))
        assertSame(InteractionResult.SUCCESS, use(player, unknownAt))
        assertSame(InteractionResult.SUCCESS, use(player, parallelAt))
        // One tick is enough for all three circles.
        tick(1)
        val skull = items(ownerAt, Items.SKELETON_SKULL).single().item
        assertEquals("ritual_owner", skull.get(DataComponents.PROFILE)!!.partialProfile().name())
        // A component the ritual cannot resolve leaves the skull without a profile, and the gift
        // is still given.
        assertNull(items(unknownAt, Items.SKELETON_SKULL).single().item.get(DataComponents.PROFILE))
        assertEquals(1, items(parallelAt, Items.EMERALD).size)
        // The chime is recorded in the same tick as the emerald, so the parallel events ran
        // together.
        assertTrue("sound minecraft:block.amethyst_block.chime at $parallelAt" in recordedSince(from))
    }

    @Test
    fun `an event of a type no one registered does not decode, and reading it throws nothing`() {
        val json = JsonParser.parseString("""{"type": "witchery:no_such_event"}""")
        // parse returns a failed result instead of throwing.
        assertFalse(WitcheryRitualEventRegistry.CODEC.parse(JsonOps.INSTANCE, json).isSuccess)
    }

    @Test
    fun `a command event runs its command, and one whose altar power cannot be paid resets the ritual`() {
        // Each circle gets its own player, so one player's infusion check cannot see the other's.
        val commander = server.placeNewPlayer("ritual_commander")
        val at = BlockPos(20900, 64, 20000)
        drawCircle(commander, at, 1 to 1)
        assertSame(InteractionResult.SUCCESS, use(commander, at))
        tick(1)
        // Within one tick the command has given the player the OVERWORLD infusion.
        assertSame(WitcheryInfusions.OVERWORLD.get(), InfusionPlayerAttachment.getData(commander).type)

        val payer = server.placeNewPlayer("ritual_payer")
        val costlyAt = BlockPos(21000, 64, 20000)
        drawCircle(payer, costlyAt, -1 to 1)
        assertSame(InteractionResult.SUCCESS, use(payer, costlyAt))
        tick(1)
        // The unpaid cost stops the command, so the infusion stays NONE and the circle can start
        // again at once.
        assertSame(WitcheryInfusions.NONE.get(), InfusionPlayerAttachment.getData(payer).type)
        assertSame(InteractionResult.SUCCESS, use(payer, costlyAt), "reset")
    }

    @Test
    fun `familiar events bring back the dead familiar of a player at the circle, and chains bind creatures until let go`() {
        val owner = server.placeNewPlayer("ritual_familiar_owner")
        val at = BlockPos(21100, 64, 20000)
        drawCircle(owner, at, 1 to -1)
        // Stands on the circle's floor, two blocks off on x and z, so the owner counts as at the
        // circle.
        owner.snapTo(at.x + 2.0, at.y.toDouble(), at.z + 2.0)
        // The wolf is spawned 30 blocks west, outside the circle, recorded as the owner's familiar
        // and then killed.
        val familiar = EntityType.WOLF.spawn(level, at.offset(-30, 0, 0), EntitySpawnReason.NATURAL)!!
        FamiliarLevelAttachment.setData(level, FamiliarLevelAttachment.Data(mapOf(owner.uuid to familiar.uuid)))
        familiar.hurtServer(level, level.damageSources().genericKill(), 1000f)
        val spectre = EntityType.ENDERMAN.spawn(level, at.offset(3, 0, 0), EntitySpawnReason.NATURAL)!!

        assertSame(InteractionResult.SUCCESS, use(owner, at))
        tick(3)
        // After 3 ticks the owner again maps to a familiar whose entity is alive, and the owner is
        // gone from deadFamiliars.
        val back = FamiliarLevelAttachment.getData(level).familiars[owner.uuid]
        assertNotNull(back)
        assertTrue(level.getEntity(back!!)!!.isAlive)
        assertFalse(owner.uuid in FamiliarLevelAttachment.getData(level).deadFamiliars)
        assertFalse(spectre.isRemoved, "bound, still held by its chain")
        // The enderman is held through tick 3 and removed on tick 4, when its chain lets it go.
        tick(1)
        assertTrue(spectre.isRemoved)

        // A player at the circle with no dead familiar: the ritual fails before it binds anything.
        val mourner = server.placeNewPlayer("ritual_no_familiar")
        val failAt = BlockPos(21200, 64, 20000)
        drawCircle(mourner, failAt, 1 to -1)
        mourner.snapTo(failAt.x + 2.0, failAt.y.toDouble(), failAt.z + 2.0)
        val free = EntityType.ENDERMAN.spawn(level, failAt.offset(3, 0, 0), EntitySpawnReason.NATURAL)!!
        assertSame(InteractionResult.SUCCESS, use(mourner, failAt))
        // Five ticks, more than the four the first run needed, and the enderman is still there.
        tick(5)
        assertFalse(free.isRemoved)
    }

    @Test
    fun `bind familiar makes an owl near the circle the familiar of the player there, and a bound one is not bound again`() {
        val owner = server.placeNewPlayer("ritual_owl_binder")
        val at = BlockPos(21400, 64, 20000)
        drawCircle(owner, at, 2 to 2)
        // Stands on the floor at (+2, -2) from the chalk, so the owner counts as at the circle.
        owner.snapTo(at.x + 2.0, at.y.toDouble(), at.z - 2.0)
        // The owl is spawned three blocks west, near the circle.
        val owl = WitcheryEntityTypes.OWL.get().spawn(level, at.offset(-3, 0, 0), EntitySpawnReason.NATURAL)!!

        assertSame(InteractionResult.SUCCESS, use(owner, at))
        tick(1)
        assertEquals(owl.uuid, FamiliarLevelAttachment.getData(level).familiars[owner.uuid])
        assertEquals(owner.uuid, owl.owner)

        // Only the bound owl is near: the ritual fails and the other player gets no familiar.
        owner.snapTo(at.x + 100.0, at.y.toDouble(), at.z.toDouble())
        val other = server.placeNewPlayer("ritual_owl_thief")
        other.snapTo(at.x + 2.0, at.y.toDouble(), at.z - 2.0)
        // use still returns SUCCESS; the failure comes while the ritual runs, not at its start.
        assertSame(InteractionResult.SUCCESS, use(other, at))
        tick(1)
        assertFalse(other.uuid in FamiliarLevelAttachment.getData(level).familiars)
        // The owl keeps its first owner.
        assertEquals(owner.uuid, owl.owner)
    }

    @Test
    fun `mine blocks below pulls the iron ore out from under the circle and drops it there`() {
        val player = server.placeNewPlayer("ritual_miner")
        val at = BlockPos(21300, 64, 20000)
        drawCircle(player, at, 2 to 0)
        // Ore three blocks below the chalk, two below the stone floor.
        level.setBlockAndUpdate(at.offset(0, -3, 0), Blocks.IRON_ORE.defaultBlockState())
        // Ore 70 below and one east, at y -6, to show that the ritual reaches that far down.
        level.setBlockAndUpdate(at.offset(1, -70, 0), Blocks.DEEPSLATE_IRON_ORE.defaultBlockState())

        assertSame(InteractionResult.SUCCESS, use(player, at))
        tick(2)
        // Each mined spot is refilled to match its ore: stone for iron ore, deepslate for
        // deepslate iron ore.
        assertSame(Blocks.STONE, level.getBlockState(at.offset(0, -3, 0)).block)
        assertSame(Blocks.DEEPSLATE, level.getBlockState(at.offset(1, -70, 0)).block)
        // Both ores drop as items within three blocks of the circle, not down where they were
        // mined.
        assertEquals(1, items(at, Items.IRON_ORE).size)
        assertEquals(1, items(at, Items.DEEPSLATE_IRON_ORE).size)
    }
}
