/*
 * Runs against the one shared server from TestHost and checks the behaviour the mod's mixins add
 * to game classes. The first test proves that every mixin named in witchery.mixins.json was woven
 * into its target. The rest each drive one mixin through real ticks, spawns and clicks. Spawned
 * entities and joined players are never removed, so they stay in the level for later tests.
 */
package dev.evveto.witchery

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mojang.serialization.JsonOps
import dev.evveto.witchery.client.creative_tab.WitcheryCreativeTab
import dev.evveto.witchery.content.tarot.TarotPlayerAttachment
import dev.evveto.witchery.core.api.SummonedWolf
import dev.evveto.witchery.core.api.VillagerTransfix
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.core.registry.WitcheryMobEffects
import dev.evveto.witchery.feature.inventory_lock.InventoryLockPlayerAttachment
import dev.evveto.witchery.mixin.SaplingBlockAccessor
import dev.evveto.witchery.mixin.mob_effect.CompositeEntryBaseAccessor
import dev.evveto.witchery.mixin.mob_effect.LootPoolAccessor
import dev.evveto.witchery.mixin.mob_effect.LootPoolSingletonContainerAccessor
import dev.evveto.witchery.mixin.mob_effect.LootTableAccessor
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen
import net.minecraft.core.BlockPos
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.ClickType
import net.minecraft.world.inventory.Slot
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.grower.TreeGrower
import net.minecraft.world.level.storage.loot.LootTable
import net.minecraft.world.level.storage.loot.entries.AlternativesEntry
import net.minecraft.world.level.storage.loot.entries.LootItem
import net.minecraft.world.phys.Vec3
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.spongepowered.asm.mixin.MixinEnvironment
import org.spongepowered.asm.mixin.Mixins
import org.spongepowered.asm.mixin.transformer.Config

/** The mixins as the stand-in's agent applies them; each test works in its own corner of the overworld. */
class MixinTest {
    private val server = TestHost.server
    private val level = server.overworld()

    @Test
    fun `every mixin the config lists is applied to its target`() {
        // The config is read from the test classpath; the !! turns a missing resource into an
        // immediate failure rather than an empty list.
        val json = JsonParser.parseReader(javaClass.classLoader.getResourceAsStream("witchery.mixins.json")!!.reader()).asJsonObject
        // Config entries are relative to the mixin package, so each is prefixed to make a full
        // class name. The common and client arrays are merged, so client mixins must apply here
        // too.
        val listed = (json["mixins"].asJsonArray + json["client"].asJsonArray).map { "dev.evveto.witchery.mixin.${it.asString}" }.toSet()
        // Loading every target class forces the transformer to run on it. Without this, targets
        // that no other test has loaded yet would report their mixins as unapplied.
        Config.create("witchery.mixins.json", MixinEnvironment.getDefaultEnvironment()).config.targets.forEach { Class.forName(it) }
        // Mixin records each applied mixin on the mixin's own class info.
        assertEquals(emptyList<String>(), listed.filter { Mixins.getMixinsForClass(it).isEmpty() })
    }

    @Test
    fun `a summoned wolf goes when its duration runs out, a plain one stays`() {
        val summoned = EntityType.WOLF.spawn(level, BlockPos(0, 1, 3000), EntitySpawnReason.NATURAL)!!
        (summoned as SummonedWolf).`witchery$setSummoned`(true)
        summoned.`witchery$setSummonDuration`(3)
        // This wolf has a duration of 1 but no summoned flag. It still stands after three ticks,
        // which shows the duration is ignored unless the flag is set.
        val plain = EntityType.WOLF.spawn(level, BlockPos(4, 1, 3000), EntitySpawnReason.NATURAL)!!
        (plain as SummonedWolf).`witchery$setSummonDuration`(1)
        // With a duration of 3, the summoned wolf survives two ticks and is gone after the third,
        // which pins removal to the tick the count runs out.
        repeat(2) { server.tickServer() }
        assertFalse(summoned.isRemoved)
        server.tickServer()
        assertTrue(summoned.isRemoved)
        assertFalse(plain.isRemoved)
    }

    @Test
    fun `a transfixed villager looks where it is told until its ticks run out`() {
        val villager = EntityType.VILLAGER.spawn(level, BlockPos(0, 1, 3100), EntitySpawnReason.NATURAL)!!
        (villager as VillagerTransfix).`witchery$setTransfixedLookVector`(Vec3(villager.x + 10, villager.eyeY, villager.z), 2)
        server.tickServer()
        // The target lies toward +x, and facing +x is a yaw of -90 in Minecraft's convention,
        // where yaw 0 faces +z.
        assertEquals(-90f, villager.yRot, 0.01f)
        server.tickServer()
        // By now the 2 ticks are spent, so a yaw reset to 0 must survive the next tick: the look
        // is no longer forced once the count ends.
        villager.yRot = 0f
        server.tickServer()
        assertEquals(0f, villager.yRot)
    }

    @Test
    fun `a mesmerized villager stands still with its eyes on its mesmerizer`() {
        val villager = EntityType.VILLAGER.spawn(level, BlockPos(0, 1, 3200), EntitySpawnReason.NATURAL)!!
        val player = server.placeNewPlayer("Mesmerizer").apply { setPos(villager.x - 10, 1.0, villager.z) }
        val free = EntityType.VILLAGER.spawn(level, BlockPos(0, 1, 3204), EntitySpawnReason.NATURAL)!!
        (villager as VillagerTransfix).`witchery$setMesmerized`(player.uuid, 20)
        // Both villagers are sent the same way, and the free one is the control. The mesmerized
        // one, watching its mesmerizer 10 blocks toward -x, must end at least a block behind and
        // face yaw 90.
        villager.navigation.moveTo(20.0, 1.0, villager.z, 1.0)
        free.navigation.moveTo(20.0, 1.0, free.z, 1.0)
        repeat(5) { server.tickServer() }
        assertTrue(villager.x < free.x - 1.0, "${villager.x} vs ${free.x}")
        assertEquals(90f, villager.yRot, 0.01f)
    }

    @Test
    fun `a sapling yields its tree grower through the accessor`() {
        assertSame(TreeGrower.OAK, (Blocks.OAK_SAPLING as SaplingBlockAccessor).treeGrower)
    }

    @Test
    fun `the loot accessors read a loaded table's pools and entries`() {
        // Builds one pool holding a plain item entry and an alternatives entry whose only child is
        // an item. getOrThrow turns a parse error into an exception.
        val table = LootTable.DIRECT_CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(
            """{"pools":[{"entries":[{"type":"minecraft:item","name":"minecraft:bone"},
               {"type":"minecraft:alternatives","children":[{"type":"minecraft:item","name":"minecraft:emerald"}]}]}]}""")).getOrThrow { IllegalStateException(it) }
        val pools = (table as LootTableAccessor).pools
        assertEquals(1, pools.size)
        val entries = (pools[0] as LootPoolAccessor).entries
        assertTrue(entries[0] is LootItem && entries[1] is AlternativesEntry)
        // An item entry written without functions decodes to an empty list.
        assertEquals(emptyList<Any>(), (entries[0] as LootPoolSingletonContainerAccessor).functions)
        assertTrue((entries[1] as CompositeEntryBaseAccessor).children.single() is LootItem)
    }

    /**
     * Writes cards 3 and 15, with the first always upright and the second's reversed flag taken
     * from the argument. Each call replaces the player's earlier draw.
     */
    private fun drawTemperance(player: Player, reversed: Boolean) =
        player.setData(WitcheryDataAttachments.TAROT_PLAYER_DATA_ATTACHMENT, TarotPlayerAttachment.Data(listOf(3, 15), listOf(false, reversed)))

    /**
     * Gives 100 ticks of Last Stand and reads back the stored duration, so any scaling applied
     * while the effect is added shows in the result.
     */
    private fun durationGiven(entity: LivingEntity): Int {
        entity.addEffect(MobEffectInstance(WitcheryMobEffects.LAST_STAND, 100, 0))
        return entity.getEffect(WitcheryMobEffects.LAST_STAND)!!.duration
    }

    @Test
    fun `Temperance drawn upright makes effects given to its player last half again as long`() {
        val player = server.placeNewPlayer("Temperate")
        assertEquals(100, durationGiven(player))
        drawTemperance(player, reversed = false)
        assertEquals(150, durationGiven(player))
        // A villager holds no tarot draw, so its effect keeps the plain 100.
        val villager = EntityType.VILLAGER.spawn(level, BlockPos(0, 1, 3300), EntitySpawnReason.NATURAL)!!
        assertEquals(100, durationGiven(villager))
    }

    @Test
    fun `Temperance reversed makes effect durations swing wide, never near the original`() {
        val player = server.placeNewPlayer("Intemperate")
        drawTemperance(player, reversed = true)
        // Twenty draws sample the random factor. Each must land in 25 to 49 or in 150 to 250, that
        // is from a quarter to under half, or 1.5 to 2.5 times the 100 given.
        repeat(20) {
            val duration = durationGiven(player)
            assertTrue(duration in 25 until 50 || duration in 150..250, "$duration")
        }
    }

    @Test
    fun `a click on a locked inventory slot does nothing, on an unlocked one it picks up`() {
        val player = server.placeNewPlayer("Locked")
        player.inventory.setItem(3, ItemStack(Items.BONE))
        player.inventory.setItem(4, ItemStack(Items.EMERALD))
        // A bare menu with no menu type and container id 1: menu slot 0 shows inventory index 3,
        // and menu slot 1 shows index 4.
        val menu = object : AbstractContainerMenu(null, 1) {
            init {
                addSlot(Slot(player.inventory, 3, 0, 0))
                addSlot(Slot(player.inventory, 4, 18, 0))
            }
        }
        // The lock set holds inventory indices, not menu slot numbers, so locking 3 guards menu
        // slot 0.
        InventoryLockPlayerAttachment.setData(player, InventoryLockPlayerAttachment.Data(setOf(3)))
        menu.clicked(0, 0, ClickType.PICKUP, player)
        assertTrue(menu.carried.isEmpty)
        assertTrue(player.inventory.getItem(3).`is`(Items.BONE))
        menu.clicked(1, 0, ClickType.PICKUP, player)
        assertTrue(menu.carried.`is`(Items.EMERALD))
        assertTrue(player.inventory.getItem(4).isEmpty)
    }

    @Test
    fun `scrolling the creative item picker tells the mod's tab the row it scrolls to`() {
        // Ninety items make 10 rows of 9. The vanilla picker shows 5 rows, so 5 rows scroll: 0.6 ×
        // 5 + 0.5 = 3.5, truncated to row 3, which the mod's tab must record as well.
        val picker = CreativeModeInventoryScreen.ItemPickerMenu().apply { repeat(90) { items.add(ItemStack(Items.STONE)) } }
        picker.scrollTo(0.6f)
        // currentRow is private on WitcheryCreativeTab, so it is read by reflection from that
        // object.
        val row = WitcheryCreativeTab::class.java.getDeclaredField("currentRow").apply { isAccessible = true }
        assertEquals(listOf(3, 3), listOf(picker.firstRow, row.getInt(WitcheryCreativeTab)))
    }
}
