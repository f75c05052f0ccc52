/*
 * Decodes global loot modifiers from JSON strings through IGlobalLootModifier.DIRECT_CODEC and
 * applies them to a loot list. Each roll uses a loot context whose attacking entity is a single
 * test player. The roll helper sets that player's main-hand item before each roll, and that is
 * what the arthana_wielded condition sees. Results are compared as ItemStack strings.
 */
package dev.evveto.witchery.core

import com.google.gson.JsonParser
import com.mojang.serialization.JsonOps
import dev.evveto.witchery.TestHost
import dev.evveto.witchery.core.registry.WitcheryItems
import it.unimi.dsi.fastutil.objects.ObjectArrayList
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.storage.loot.LootContext
import net.minecraft.world.level.storage.loot.parameters.LootContextParams
import net.neoforged.neoforge.common.loot.IGlobalLootModifier
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class LootInjectsTest {
    private val server = TestHost.server
    private val player = server.placeNewPlayer("Witch")

    /**
     * getOrThrow turns a decode error into an IllegalStateException, so malformed JSON fails the
     * test at once.
     */
    private fun modifier(json: String): IGlobalLootModifier =
        IGlobalLootModifier.DIRECT_CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(json)).getOrThrow { IllegalStateException(it) }

    private fun roll(modifier: IGlobalLootModifier, held: ItemStack, vararg loot: ItemStack): List<String> {
        player.setItemInHand(InteractionHand.MAIN_HAND, held)
        val context = LootContext(server.overworld()).withParameter(LootContextParams.ATTACKING_ENTITY, player)
        // The given stacks become the starting loot. The output is mapped to strings in the "count
        // id" form, such as "1 minecraft:bone".
        return modifier.apply(ObjectArrayList(loot), context).map { it.toString() }
    }

    @Test
    fun `add_item adds its item only when an arthana is wielded`() {
        val bone = modifier("""{"type":"witchery:add_item","conditions":[{"condition":"witchery:arthana_wielded"}],"item":"minecraft:bone"}""")
        assertEquals(listOf("1 minecraft:bone"), roll(bone, ItemStack(WitcheryItems.ARTHANA.get())))
        assertEquals(emptyList<String>(), roll(bone, ItemStack(Items.EMERALD)))
    }

    @Test
    fun `requires_seeds adds only when foreign seeds dropped`() {
        val seeds = modifier("""{"type":"witchery:add_item","conditions":[],"item":"witchery:arthana","requires_seeds":true}""")
        // Bread alone has no seeds, so the loot comes back unchanged and no arthana is added.
        assertEquals(listOf("1 minecraft:bread"), roll(seeds, ItemStack.EMPTY, ItemStack(Items.BREAD)))
        // With 2 wheat seeds present, the arthana is appended after the existing loot rather than
        // replacing it.
        assertEquals(listOf("2 minecraft:wheat_seeds", "1 witchery:arthana"), roll(seeds, ItemStack.EMPTY, ItemStack(Items.WHEAT_SEEDS, 2)))
    }

    @Test
    fun `a modifier with an unknown condition does not decode`() {
        val result = IGlobalLootModifier.DIRECT_CODEC.parse(JsonOps.INSTANCE,
            JsonParser.parseString("""{"type":"witchery:add_item","conditions":[{"condition":"witchery:nope"}],"item":"minecraft:bone"}"""))
        // An unknown condition type makes parse return an error result rather than throw, so the
        // check is on error().isPresent.
        assertTrue(result.error().isPresent)
    }
}
