/*
 * Spawns hobgoblins in the overworld and drives them through player interactions, hurt calls,
 * saves and server ticks. Checks their registry ids, home choice on structure spawns, the trading
 * menu and its offers, drops on sneak-use, retaliation, saved fields, and the brain's food, loot
 * and mining jobs. Trades are clicked through HobgoblinTradingMenu on the server, and what a
 * client would get is read from sentToClient. Each test keeps to its own x along z 100.
 */
package dev.evveto.witchery.content.entity

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.menu.HobgoblinTradingMenu
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import dev.evveto.witchery.core.registry.WitcheryMemoryModuleTypes
import dev.evveto.witchery.core.registry.WitcheryMenuTypes
import dev.evveto.witchery.core.reload_listener.HobgoblinTradeReloadListener
import net.minecraft.core.BlockPos
import net.minecraft.core.GlobalPos
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.ai.memory.MemoryModuleType
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.inventory.ClickType
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.storage.TagValueInput
import net.minecraft.world.level.storage.TagValueOutput
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** The hobgoblin's jobs, run as the host runs them; each test works in its own corner of the overworld. */
class HobgoblinTest {
    private val server = TestHost.server
    private val level = server.overworld()

    /**
     * reason defaults to NATURAL. The home test shows that a STRUCTURE spawn picks a home and a
     * NATURAL one does not.
     */
    private fun spawn(pos: BlockPos, reason: EntitySpawnReason = EntitySpawnReason.NATURAL): HobgoblinEntity =
        WitcheryEntityTypes.HOBGOBLIN.get().spawn(level, pos, reason)!!

    private fun tick(times: Int) = repeat(times) { server.tickServer() }

    /** A stone floor under the row from x to x + 10 at z 100, for what is dropped there to lie on. */
    private fun floor(x: Int) = (x..x + 10).forEach { level.setBlockAndUpdate(BlockPos(it, 0, 100), Blocks.STONE.defaultBlockState()) }

    @Test
    fun `the hobgoblin's types are registered under witchery ids`() {
        assertEquals(Witchery.id("home_pos"), BuiltInRegistries.MEMORY_MODULE_TYPE.getKey(WitcheryMemoryModuleTypes.HOME_POS.get()))
        assertEquals(Witchery.id("nearby_hobgoblins"), BuiltInRegistries.MEMORY_MODULE_TYPE.getKey(WitcheryMemoryModuleTypes.NEARBY_HOBGOBLINS.get()))
        assertEquals(Witchery.id("hobgoblin"), BuiltInRegistries.ENTITY_TYPE.getKey(WitcheryEntityTypes.HOBGOBLIN.get()))
        assertEquals(Witchery.id("hobgoblin_menu"), BuiltInRegistries.MENU.getKey(WitcheryMenuTypes.HOBGOBLIN_MENU_TYPE.get()))
        // Spawned at z -500, away from the other tests' row.
        assertEquals(30f, spawn(BlockPos(0, 1, -500)).maxHealth)
    }

    @Test
    fun `a structure spawn takes the nearest campfire or cauldron as home, else its spawn position`() {
        // The cauldron is four blocks east and one up, while the campfire is two east. The nearer
        // campfire wins.
        level.setBlockAndUpdate(BlockPos(104, 2, 100), Blocks.CAULDRON.defaultBlockState())
        level.setBlockAndUpdate(BlockPos(102, 1, 100), Blocks.CAMPFIRE.defaultBlockState())
        assertEquals(GlobalPos.of(level.dimension(), BlockPos(102, 1, 100)), home(spawn(BlockPos(100, 1, 100), EntitySpawnReason.STRUCTURE)))
        // At x 200 nothing is near, so the home is the spawn block itself. A NATURAL spawn gets no
        // home at all.
        assertEquals(GlobalPos.of(level.dimension(), BlockPos(200, 1, 100)), home(spawn(BlockPos(200, 1, 100), EntitySpawnReason.STRUCTURE)))
        assertNull(home(spawn(BlockPos(300, 1, 100))))
    }

    /**
     * Null when no HOME_POS memory is set.
     */
    private fun home(h: HobgoblinEntity) = h.brain.getMemory(WitcheryMemoryModuleTypes.HOME_POS.get()).orElse(null)

    @Test
    fun `a player opens the trading menu over offers rolled from the shipped trades, one trader at a time`() {
        val hobgoblin = spawn(BlockPos(400, 1, 100))
        val alice = server.placeNewPlayer("Alice")
        val bob = server.placeNewPlayer("Bob")
        assertEquals(InteractionResult.SUCCESS, alice.interactOn(hobgoblin, InteractionHand.MAIN_HAND))
        val menu = alice.containerMenu as HobgoblinTradingMenu
        assertSame(hobgoblin, menu.hobgoblin)
        // The menu's first three slots share one row at y 22.
        assertEquals(listOf(22, 22, 22), menu.slots.take(3).map { it.y })

        // The OpenScreen record carries the container id and extra data a client builds its menu
        // from. A menu created from them has to resolve the same hobgoblin.
        val screen = alice.sentToClient.filterIsInstance<ServerPlayer.OpenScreen>().single()
        assertEquals("witchery.trade.hobgoblin", screen.title.string)
        val clientMenu = WitcheryMenuTypes.HOBGOBLIN_MENU_TYPE.get().create(screen.containerId, alice.inventory, RegistryFriendlyByteBuf.wrap(screen.extraData))
        assertSame(hobgoblin, clientMenu.hobgoblin)

        val offers = alice.sentToClient.filterIsInstance<ServerPlayer.MerchantOffersSent>().single().offers
        // Every rolled offer's result has to be an item named by a loaded trade.
        val tradeResults = HobgoblinTradeReloadListener.TRADES.map { BuiltInRegistries.ITEM.getValue(it.resultItem) }
        assertTrue(offers.isNotEmpty() && offers.all { it.result.item in tradeResults })

        // While the first player has the menu open, a second player gets PASS and no menu. Once it
        // is closed, the second player can trade.
        assertEquals(InteractionResult.PASS, bob.interactOn(hobgoblin, InteractionHand.MAIN_HAND))
        assertNull(bob.containerMenu)
        alice.closeContainer()
        assertEquals(InteractionResult.SUCCESS, bob.interactOn(hobgoblin, InteractionHand.MAIN_HAND))
        assertTrue(bob.containerMenu is HobgoblinTradingMenu)
    }

    @Test
    fun `offers are rolled again on a new day`() {
        val hobgoblin = spawn(BlockPos(500, 1, 100))
        // Keeps the current offers object to compare identity after the day changes.
        val offers = hobgoblin.offers
        tick(1)
        // Moving the clock 24000 ahead is a new day. The tick after it rolls new offers, seen as a
        // different object.
        level.setDayTime(level.overworldClockTime + 24000)
        tick(1)
        assertTrue(offers !== hobgoblin.offers)
    }

    @Test
    fun `sneak-use drops the inventory and the held item`() {
        val hobgoblin = spawn(BlockPos(600, 1, 100))
        hobgoblin.inventory.addItem(ItemStack(Items.COBBLESTONE, 5))
        hobgoblin.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(Items.IRON_PICKAXE))
        // With shift held, the interaction drops the hobgoblin's items instead of trading.
        val player = server.placeNewPlayer("Sneaker").apply { isShiftKeyDown = true }
        assertEquals(InteractionResult.SUCCESS, player.interactOn(hobgoblin, InteractionHand.MAIN_HAND))
        assertTrue(hobgoblin.inventory.isEmpty && hobgoblin.mainHandItem.isEmpty)
        val dropped = level.getEntitiesOfClass(ItemEntity::class.java, hobgoblin.boundingBox.inflate(1.0)).map { it.item.toString() }
        // Both stacks lie as item entities within a block of the hobgoblin.
        assertEquals(setOf("5 minecraft:cobblestone", "1 minecraft:iron_pickaxe"), dropped.toSet())
    }

    @Test
    fun `a hurt hobgoblin targets its attacker, but not another hobgoblin`() {
        val hobgoblin = spawn(BlockPos(700, 1, 100))
        // Hurt by another hobgoblin, it takes no attack target.
        hobgoblin.hurtServer(level, level.damageSources().mobAttack(spawn(BlockPos(701, 1, 100))), 2f)
        assertFalse(hobgoblin.brain.hasMemoryValue(MemoryModuleType.ATTACK_TARGET))
        val villager = EntityType.VILLAGER.spawn(level, BlockPos(701, 1, 101), EntitySpawnReason.NATURAL)!!
        hobgoblin.hurtServer(level, level.damageSources().mobAttack(villager), 2f)
        // Two hits of 2 take its 30 health down to 26.
        assertEquals(26f, hobgoblin.health)
        assertSame(villager, hobgoblin.brain.getMemory(MemoryModuleType.ATTACK_TARGET).get())
    }

    @Test
    fun `inventory, held pickaxe, home and hunger survive a save`() {
        val hobgoblin = spawn(BlockPos(800, 1, 100), EntitySpawnReason.STRUCTURE)
        hobgoblin.inventory.addItem(ItemStack(Items.BEEF, 3))
        hobgoblin.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(Items.IRON_PICKAXE))
        hobgoblin.hunger = 42
        // Round-trips through tags: saves without an id, then loads into a newly created entity.
        val saved = TagValueOutput.createWithoutContext().also { hobgoblin.saveWithoutId(it) }.buildResult()
        val loaded = WitcheryEntityTypes.HOBGOBLIN.get().create(level, EntitySpawnReason.NATURAL)!!
        loaded.load(TagValueInput.create(saved))
        assertEquals(42, loaded.hunger)
        assertEquals("3 minecraft:beef", loaded.inventory.getItem(0).toString())
        assertTrue(loaded.mainHandItem.`is`(Items.IRON_PICKAXE))
        // The STRUCTURE spawn gave it a home, so both sides of this comparison hold a position.
        assertEquals(home(hobgoblin), home(loaded))
    }

    @Test
    fun `a player trades through the menu, picking the bread offer, paying emeralds and taking the bread, and the offer counts the use`() {
        val hobgoblin = spawn(BlockPos(450, 1, 100))
        val trader = server.placeNewPlayer("Trader")
        trader.interactOn(hobgoblin, InteractionHand.MAIN_HAND)
        val menu = trader.containerMenu as HobgoblinTradingMenu
        // Finds the bread offer among the rolled ones and selects it in the menu.
        val index = hobgoblin.offers.indexOfFirst { it.result.`is`(Items.BREAD) }
        menu.setSelectionHint(index)
        menu.carried = ItemStack(Items.EMERALD, 3)
        // Placing 3 emeralds in payment slot 0 fills result slot 2 with 3 bread.
        menu.clicked(0, 0, ClickType.PICKUP, trader)
        assertEquals("3 minecraft:bread", menu.slots[2].item.toString())

        // Taking the result uses 2 emeralds and leaves 1, which pays for nothing, so slot 2
        // empties. The offer records one use.
        menu.clicked(2, 0, ClickType.PICKUP, trader)
        assertEquals("3 minecraft:bread", menu.carried.toString())
        assertEquals("1 minecraft:emerald", menu.slots[0].item.toString())
        assertTrue(menu.slots[2].item.isEmpty, "one emerald pays for nothing")
        assertEquals(1, hobgoblin.offers[index].uses)
    }

    @Test
    fun `the brain fetches food it sees, picks it up and eats it`() {
        floor(900)
        val hobgoblin = spawn(BlockPos(900, 1, 100))
        // The beef lies five and a half blocks east on the floor.
        level.addFreshEntity(ItemEntity(level, 905.5, 1.0, 100.5, ItemStack(Items.BEEF)))
        tick(120)
        // Hunger ends at exactly HUNGER_PER_FEED, and the beef does not stay in the inventory.
        assertEquals(HobgoblinEntity.HUNGER_PER_FEED, hobgoblin.hunger)
        assertTrue(hobgoblin.inventory.isEmpty)
    }

    @Test
    fun `the brain walks to loot lying about and stores it`() {
        floor(1000)
        val hobgoblin = spawn(BlockPos(1000, 1, 100))
        level.addFreshEntity(ItemEntity(level, 1006.5, 1.0, 100.5, ItemStack(Items.COBBLESTONE, 7)))
        tick(120)
        assertEquals("7 minecraft:cobblestone", hobgoblin.inventory.getItem(0).toString())
    }

    @Test
    fun `with a pickaxe and food in it, the hobgoblin digs its pit and keeps the pit on the level`() {
        // Fills a 7 by 7 block of stone, four deep from y -3 to 0, around the pit centre at (1100,
        // 0, 100).
        for (x in -3..3) for (z in -3..3) for (y in -3..0) level.setBlockAndUpdate(BlockPos(1100 + x, y, 100 + z), Blocks.STONE.defaultBlockState())
        val hobgoblin = spawn(BlockPos(1100, 1, 100))
        hobgoblin.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(Items.DIAMOND_PICKAXE))
        // Full hunger and a diamond pickaxe let it start digging.
        hobgoblin.hunger = 100
        tick(800)
        // The pit is read from the level's attachment data, not through the registry.
        val pit = level.getData(WitcheryDataAttachments.HOBGOBLIN_MINE_LEVEL_DATA_ATTACHMENT).pits.single { it.center == BlockPos(1100, 0, 100) }
        assertTrue(pit.doneCells.isNotEmpty())
        // After 800 ticks the cell two west and one north of the centre is dug, while the one a
        // block further north is still stone.
        assertTrue(level.getBlockState(BlockPos(1098, 0, 99)).isAir)
        assertEquals(Blocks.STONE, level.getBlockState(BlockPos(1098, 0, 98)).block)
        assertTrue(hobgoblin.hunger < 100)
        // The broken stone is collected; a quarter of the blocks add koboldite dust before it.
        assertTrue((0 until 16).any { hobgoblin.inventory.getItem(it).`is`(Items.STONE) })
    }
}
