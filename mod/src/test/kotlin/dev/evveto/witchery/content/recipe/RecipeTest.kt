/*
 * Checks that the server's RecipeManager finds each of the mod's recipe types for its input and
 * that the recipe assembles the expected output. It also checks that a test-only recipe pack loads
 * with its broken files skipped, that two crafting recipes copy data from their inputs onto the
 * result, and that every recipe display survives the network stream codec. find, items and
 * assertMakes wrap the lookup, input building and result check the tests share. Tests that call
 * loadTestPack replace the server's recipes, and restorePacks reloads the normal data after every
 * test. WARMTH, registered by the companion, lets the pack's passive recipe be compared by
 * identity.
 */
package dev.evveto.witchery.content.recipe

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.recipe.brazier.BrazierPassiveRecipeDisplay
import dev.evveto.witchery.content.recipe.brazier.BrazierSummoningRecipeDisplay
import dev.evveto.witchery.core.api.BrazierPassive
import dev.evveto.witchery.core.registry.WitcheryBrazierRegistry
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.core.registry.WitcheryRecipeTypes
import net.minecraft.core.BlockPos
import net.minecraft.core.Registry
import net.minecraft.core.component.DataComponents
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.world.InteractionHand
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.EntityType
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.ItemStackTemplate
import net.minecraft.world.item.Items
import net.minecraft.world.item.alchemy.PotionContents
import net.minecraft.world.item.crafting.CraftingInput
import net.minecraft.world.item.crafting.Recipe
import net.minecraft.world.item.crafting.RecipeInput
import net.minecraft.world.item.crafting.RecipeType
import net.minecraft.world.item.crafting.SingleRecipeInput
import net.minecraft.world.item.crafting.display.RecipeDisplay
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.concurrent.TimeUnit

class RecipeTest {
    /**
     * Asks for the first recipe of the type that matches in the overworld and unwraps the holder,
     * giving null when none matches so tests can use assertNull.
     */
    private fun <I : RecipeInput, T : Recipe<I>> find(type: RecipeType<T>, input: I): T? =
        TestHost.server.recipeManager.getRecipeFor(type, input, TestHost.server.overworld()).map { it.value() }.orElse(null)

    /**
     * AIR becomes ItemStack.EMPTY, so a test can leave a gap in the input; items() with no
     * arguments gives an empty input, used where only a recipe's fixed output is checked.
     */
    private fun items(vararg items: Item) = MultipleItemRecipeInput(items.map { if (it == Items.AIR) ItemStack.EMPTY else ItemStack(it) })

    /**
     * Compares item and count as one pair, so a failure shows both.
     */
    private fun assertMakes(item: Item, count: Int, stack: ItemStack) = assertEquals(item to count, stack.item to stack.count)

    /** Loads the tests' recipe pack alone, once its passive is registered; each test ends by reloading the mod's data. */
    private fun loadTestPack() {
        val manager = TestHost.server.recipeManager
        // Fails fast unless WARMTH is registered, because the decode test shows that a recipe
        // naming an unknown passive is skipped, which would leave the passive tests with nothing
        // to find.
        check(WARMTH in WitcheryBrazierRegistry.BRAZIER_PASSIVE_REGISTRY)
        manager.reload(TestHost.pack("recipes"))
    }

    /**
     * JUnit runs this even after a failed test, so the pack swapped in by loadTestPack does not
     * reach tests that expect the mod's own recipes.
     */
    @AfterEach
    fun restorePacks() = TestHost.server.reloadResources()

    @Test
    fun `a cauldron crafting recipe takes its items in any order, gaps left out, and makes its first output`() {
        // BONE, a gap and WHEAT_SEEDS match, so the gap is ignored and order does not matter; the
        // result is 2 bread.
        val recipe = find(WitcheryRecipeTypes.CAULDRON_RECIPE_TYPE.get(), items(Items.BONE, Items.AIR, Items.WHEAT_SEEDS))!!
        assertMakes(Items.BREAD, 2, recipe.assemble(items()))
        // Missing seeds, or an extra emerald beside the right items, both fail, so the match needs
        // exactly the recipe's items.
        assertNull(find(WitcheryRecipeTypes.CAULDRON_RECIPE_TYPE.get(), items(Items.BONE)))
        assertNull(find(WitcheryRecipeTypes.CAULDRON_RECIPE_TYPE.get(), items(Items.BONE, Items.WHEAT_SEEDS, Items.EMERALD)))
    }

    @Test
    fun `a cauldron brewing recipe is found for its items and brews its output`() {
        val recipe = find(WitcheryRecipeTypes.CAULDRON_BREWING_RECIPE_TYPE.get(), items(Items.IRON_INGOT, Items.EMERALD))!!
        assertMakes(WitcheryItems.WITCHERY_POTION.get(), 1, recipe.assemble(items()))
        assertNull(find(WitcheryRecipeTypes.CAULDRON_BREWING_RECIPE_TYPE.get(), items(Items.IRON_INGOT, Items.BONE)))
    }

    @Test
    fun `a cauldron infusion needs its brew first and the dipped item second`() {
        val recipe = find(WitcheryRecipeTypes.CAULDRON_INFUSION_RECIPE_TYPE.get(), items(WitcheryItems.WITCHERY_POTION.get(), Items.COD))!!
        assertMakes(Items.COOKED_COD, 1, recipe.assemble(items(WitcheryItems.WITCHERY_POTION.get(), Items.COD)))
        // Swapping the order fails, and a vanilla potion does not stand in for the mod's potion.
        assertNull(find(WitcheryRecipeTypes.CAULDRON_INFUSION_RECIPE_TYPE.get(), items(Items.COD, WitcheryItems.WITCHERY_POTION.get())))
        assertNull(find(WitcheryRecipeTypes.CAULDRON_INFUSION_RECIPE_TYPE.get(), items(Items.POTION, Items.COD)))
    }

    @Test
    fun `a spinning wheel recipe matches on items, not counts, and spins for 200 ticks unless it says`() {
        val recipe = find(WitcheryRecipeTypes.SPINNING_WHEEL_RECIPE_TYPE.get(), items(Items.WHEAT_SEEDS, Items.BONE))!!
        assertMakes(Items.BREAD, 1, recipe.assemble(items()))
        // Going by the test's name, 200 is what a recipe that names no time spins for.
        assertEquals(200, recipe.cookingTime)
        // Seeds alone fail; only which items are present is compared, not their counts.
        assertNull(find(WitcheryRecipeTypes.SPINNING_WHEEL_RECIPE_TYPE.get(), items(Items.WHEAT_SEEDS)))
    }

    @Test
    fun `a distillery recipe takes one stack per ingredient, any item an ingredient lists`() {
        val recipe = find(WitcheryRecipeTypes.DISTILLERY_RECIPE_TYPE.get(), items(Items.EMERALD, Items.COBBLESTONE))!!
        assertMakes(Items.STONE, 1, recipe.assemble(items()))
        assertEquals(2, recipe.jarConsumption)
        // Iron in place of the emerald still matches, because one ingredient lists both items.
        assertNotNull(find(WitcheryRecipeTypes.DISTILLERY_RECIPE_TYPE.get(), items(Items.IRON_INGOT, Items.COBBLESTONE)))
        // Two cobblestones fail: each ingredient needs a stack of its own, and cobblestone is not
        // among the items the emerald-or-iron ingredient lists.
        assertNull(find(WitcheryRecipeTypes.DISTILLERY_RECIPE_TYPE.get(), items(Items.COBBLESTONE, Items.COBBLESTONE)))
    }

    @Test
    fun `an oven recipe cooks its ingredient`() {
        val recipe = find(WitcheryRecipeTypes.OVEN_RECIPE_TYPE.get(), SingleRecipeInput(ItemStack(Items.PORKCHOP)))!!
        assertMakes(Items.COOKED_BEEF, 1, recipe.assemble(SingleRecipeInput(ItemStack(Items.PORKCHOP))))
        assertNull(find(WitcheryRecipeTypes.OVEN_RECIPE_TYPE.get(), SingleRecipeInput(ItemStack(Items.COD))))
    }

    @Test
    fun `a brazier passive recipe is found for its items and yields its passive, no item`() {
        loadTestPack()
        // Only the test pack has a recipe naming WARMTH.
        val recipe = find(WitcheryRecipeTypes.BRAZIER_PASSIVE_RECIPE_TYPE.get(), items(Items.COD, Items.BONE))!!
        // This is the same instance, so the loaded recipe resolves to the object the companion
        // registered.
        assertSame(WARMTH, recipe.passive)
        // A passive recipe yields an empty stack; what it gives is its passive.
        assertTrue(recipe.assemble(items(Items.COD, Items.BONE)).isEmpty)
        assertNull(find(WitcheryRecipeTypes.BRAZIER_PASSIVE_RECIPE_TYPE.get(), items(Items.BONE)))
    }

    @Test
    fun `recipe files that do not decode are skipped - unknown item, unknown passive, infusion with no result`() {
        loadTestPack()
        // With only the test pack loaded, neither of these is found, so the pack's undecodable
        // cauldron and infusion files add no recipe. The passive recipe still loads, so one bad
        // file does not stop the rest.
        assertNull(find(WitcheryRecipeTypes.CAULDRON_RECIPE_TYPE.get(), items(Items.BONE, Items.WHEAT_SEEDS)))
        assertNull(find(WitcheryRecipeTypes.CAULDRON_INFUSION_RECIPE_TYPE.get(), items(WitcheryItems.WITCHERY_POTION.get(), Items.COD)))
        assertNotNull(find(WitcheryRecipeTypes.BRAZIER_PASSIVE_RECIPE_TYPE.get(), items(Items.COD, Items.BONE)))
    }

    @Test
    fun `a potion and a biting belt in the crafting grid give the belt the potion's first helpful and first harmful effect`() {
        // The effects in order are POISON for 100 ticks, REGENERATION for 200, then POISON again
        // for 300.
        val potion = ItemStack(Items.POTION).apply {
            set(DataComponents.POTION_CONTENTS, PotionContents.EMPTY
                .withEffectAdded(MobEffectInstance(MobEffects.POISON, 100, 1))
                .withEffectAdded(MobEffectInstance(MobEffects.REGENERATION, 200, 0))
                .withEffectAdded(MobEffectInstance(MobEffects.POISON, 300, 2)))
        }
        // Belt top-left, potion bottom-right, and two empty cells between them in a 2x2 grid, so
        // the recipe accepts gaps.
        val grid = CraftingInput.of(2, 2, listOf(ItemStack(WitcheryItems.BITING_BELT.get()), ItemStack.EMPTY, ItemStack.EMPTY, potion))
        val belt = find(RecipeType.CRAFTING, grid)!!.assemble(grid)

        val dual = belt.get(WitcheryDataComponents.DUAL_POTION_CONTENT.get())!!
        // Only REGENERATION (200) goes to the helpful side, and only the first POISON (100) goes
        // to the harmful side; the POISON of 300 is left out.
        assertEquals(listOf(200), dual.positive.get().allEffects.map { it.duration })
        assertEquals(listOf(100), dual.negative.get().allEffects.map { it.duration })
        // The potion alone crafts nothing; the belt is needed.
        assertNull(find(RecipeType.CRAFTING, CraftingInput.of(1, 1, listOf(potion))))
    }

    @Test
    fun `a taglock used on an entity binds the poppet crafted with it, not once expired or left empty`() {
        val player = TestHost.server.placeNewPlayer("taglock_taker")
        // At z -21000, away from the positions other tests use.
        val villager = EntityType.VILLAGER.spawn(TestHost.server.overworld(), BlockPos(0, 1, -21000), EntitySpawnReason.NATURAL)!!
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(WitcheryItems.TAGLOCK.get()))
        // Using the taglock on the villager changes the held stack; the grid below reads it back
        // from the hand, and a fresh taglock does not match.
        player.interactOn(villager, InteractionHand.MAIN_HAND)
        fun grid(taglock: ItemStack) = CraftingInput.of(2, 1, listOf(taglock, ItemStack(WitcheryItems.VOODOO_POPPET.get())))

        // The grid reads the hand each time, so it always sees the stack's current components.
        val poppet = find(RecipeType.CRAFTING, grid(player.mainHandItem))!!.assemble(grid(player.mainHandItem))
        val binding = poppet.get(WitcheryDataComponents.POPPET_BINDING.get())!!
        assertEquals(villager.uuid to villager.name.string, binding.primary to binding.primaryName)
        // Moving the taken-at time two days back makes the taglock expired, and the recipe no
        // longer matches.
        player.mainHandItem.set(WitcheryDataComponents.TAGLOCK_TAKEN_AT.get(), System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2))
        assertNull(find(RecipeType.CRAFTING, grid(player.mainHandItem)))
        // A taglock never used on anything binds nothing, so no recipe matches.
        assertNull(find(RecipeType.CRAFTING, grid(ItemStack(WitcheryItems.TAGLOCK.get()))))
    }

    @Test
    fun `each recipe display goes through the display stream codec and comes back equal`() {
        // listOfNotNull drops any recipe that is not found, so a missing one shows up as the count
        // falling short of 8.
        val displays = listOfNotNull(
            find(WitcheryRecipeTypes.CAULDRON_RECIPE_TYPE.get(), items(Items.BONE, Items.WHEAT_SEEDS)),
            find(WitcheryRecipeTypes.CAULDRON_BREWING_RECIPE_TYPE.get(), items(Items.IRON_INGOT, Items.EMERALD)),
            find(WitcheryRecipeTypes.CAULDRON_INFUSION_RECIPE_TYPE.get(), items(WitcheryItems.WITCHERY_POTION.get(), Items.COD)),
            find(WitcheryRecipeTypes.SPINNING_WHEEL_RECIPE_TYPE.get(), items(Items.WHEAT_SEEDS, Items.BONE)),
            find(WitcheryRecipeTypes.DISTILLERY_RECIPE_TYPE.get(), items(Items.EMERALD, Items.COBBLESTONE)),
            find(WitcheryRecipeTypes.OVEN_RECIPE_TYPE.get(), SingleRecipeInput(ItemStack(Items.BEEF))),
        ).flatMap { it.display() } + listOf(
            BrazierPassiveRecipeDisplay(WARMTH, listOf(ItemStackTemplate(Items.BONE, 3)), 10),
            BrazierSummoningRecipeDisplay(listOf(ItemStackTemplate(Items.COD)), listOf(EntityType.VILLAGER), 40),
        )
        // The count is 8: the displays of the six looked-up recipes plus the two brazier displays
        // built by hand.
        assertEquals(8, displays.size)
        for (display in displays) {
            // Encodes into one buffer, then decodes from a fresh buffer over the written bytes
            // only, so equality means every field survives the round trip.
            val buffer = RegistryFriendlyByteBuf()
            RecipeDisplay.STREAM_CODEC.encode(buffer, display)
            assertEquals(display, RecipeDisplay.STREAM_CODEC.decode(RegistryFriendlyByteBuf.wrap(buffer.toByteArray())))
        }
    }

    /**
     * Initialised when the class loads, so WARMTH is registered before any test runs or
     * loadTestPack checks for it.
     */
    companion object {
        /** The mod registers no brazier passive yet; the tests' recipe pack names this one. */
        val WARMTH: BrazierPassive = Registry.register(
            WitcheryBrazierRegistry.BRAZIER_PASSIVE_REGISTRY, Witchery.id("test_warmth"), object : BrazierPassive {}
        )
    }
}
