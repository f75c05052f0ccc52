package dev.evveto.witchery

import dev.evveto.witchery.content.item.ArthanaItem
import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.core.registries.BuiltInRegistries
import net.neoforged.neoforge.registries.NeoForgeRegistries
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class StartTest {
    @Test
    fun `the loader builds the mod and its registers bind`() {
        val loader = TestHost.loader
        assertTrue(loader.modInstance() is Witchery)
        assertEquals(Witchery.MODID, loader.container().modId)
        assertTrue(WitcheryItems.ARTHANA.get() is ArthanaItem)
        assertEquals(Witchery.id("arthana"), BuiltInRegistries.ITEM.getKey(WitcheryItems.ARTHANA.get()))
        assertTrue(NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.containsKey(Witchery.id("add_item")))
        assertTrue(BuiltInRegistries.LOOT_CONDITION_TYPE.containsKey(Witchery.id("arthana_wielded")))
    }
}
