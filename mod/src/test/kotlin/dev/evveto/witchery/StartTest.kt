/*
 * Boots the mod through TestHost's loader and checks that startup worked: the mod instance and id,
 * and that entries were bound into the item, global loot modifier serializer and loot condition
 * registries. The second test checks the command tree that a joining operator's client receives.
 */
package dev.evveto.witchery

import com.mojang.authlib.GameProfile
import dev.evveto.witchery.content.item.ArthanaItem
import dev.evveto.witchery.core.commands.CurseArgumentType
import dev.evveto.witchery.core.commands.InfusionArgumentType
import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.core.UUIDUtil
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

    @Test
    fun `a joining operator's client gets the command tree with the infusion and curse arguments`() {
        val server = TestHost.server
        // The player is opped before joining, so it arrives with permission for the op-only
        // branches. The entry uses the name-derived offline UUID, which the test expects
        // placeNewPlayer to give the player.
        server.playerList.op(GameProfile(UUIDUtil.createOfflinePlayerUUID("tree_op"), "tree_op"))
        // The tree is read from the client's side of the connection, so the custom argument types
        // must survive serialization to be found here.
        val root = server.placeNewPlayer("tree_op").connection.client().connection.commands.root.getChild(Witchery.MODID)
        assertTrue(root.getChild("infusion").getChild("set").getChild("player").getChild("infusion").type is InfusionArgumentType)
        assertTrue(root.getChild("curse").getChild("add").getChild("player").getChild("curse").type is CurseArgumentType)
    }
}
