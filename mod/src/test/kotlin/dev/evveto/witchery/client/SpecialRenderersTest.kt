package dev.evveto.witchery.client

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.content.block.grassper.GrassperBlockEntity
import dev.evveto.witchery.content.block.player_patreon.StoneEffectTextureManager
import dev.evveto.witchery.core.registry.WitcheryBlocks
import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.core.BlockPos
import net.minecraft.resources.Identifier
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/** A client draws the mod's items whose definitions name a model drawn in code: each submits its model with its texture. */
class SpecialRenderersTest {
    private val server = TestHost.server

    @Test
    fun `each item drawn in code submits its model with its texture`() {
        val client = server.placeNewPlayer("special_viewer").connection.client()
        val drawn = listOf(WitcheryItems.BROOM to listOf("entity/broom"), WitcheryItems.DREAM_WEAVER to listOf("block/dream_weaver"),
            WitcheryItems.SPINNING_WHEEL to listOf("block/spinner", "block/spinning_wheel_wheel"), WitcheryItems.WEREWOLF_ALTAR to listOf("block/werewolf_stone"),
            WitcheryItems.PLAYER_STATUE to listOf())
        drawn.forEachIndexed { i, (item, _) ->
            val pos = BlockPos(i * 2, 5, 22000)
            client.level.setBlock(pos, WitcheryBlocks.GRASSPER.get().defaultBlockState(), 3)
            (client.level.getBlockEntity(pos) as GrassperBlockEntity).item[0] = ItemStack(item.get())
        }
        client.gameRenderer.render()
        // The patron statue's item is the default wide skin in stone.
        val statue = "entity_translucent[${StoneEffectTextureManager.getStoneTexture(Identifier.withDefaultNamespace("textures/entity/player/wide/steve.png"))}]"
        assertEquals((drawn.flatMap { (_, textures) -> textures.map { "entity_translucent[witchery:textures/$it.png]" } } + statue).sorted(),
            client.gameRenderer.levelSubmits.parts.map { it.renderType.toString() }.sorted())
    }
}
