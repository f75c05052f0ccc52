package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import net.minecraft.core.registries.Registries
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockBehaviour
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

/**
 * The mod's blocks, registered under the "witchery" namespace once the register is attached to the
 * mod event bus.
 */
object WitcheryBlocks {
    val BLOCKS: DeferredRegister<Block> = DeferredRegister.create(Registries.BLOCK, Witchery.MODID)

    /** Set down by hunters in their prey's way. A plain block until its trap block, which snaps shut, joins. */
    val BEAR_TRAP: DeferredHolder<Block, Block> = BLOCKS.register("bear_trap") { -> Block(BlockBehaviour.Properties.of()) }
}
