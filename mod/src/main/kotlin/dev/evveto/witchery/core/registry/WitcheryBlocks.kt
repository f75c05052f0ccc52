package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.mirror.MirrorBlock
import dev.evveto.witchery.content.block.mirror.MirrorBlockComponent
import dev.evveto.witchery.content.block.mushroom_log.MushroomLogBlock
import dev.evveto.witchery.content.block.player_patreon.PlayerStatueBlock
import dev.evveto.witchery.content.block.player_patreon.PlayerStatueCompanionBlock
import dev.evveto.witchery.content.block.sacrificial.SacrificialBlock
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

    /** A two-block-tall mirror: the lower half carries the block entity, the component is the upper half. */
    val MIRROR: DeferredHolder<Block, Block> = BLOCKS.register("mirror") { -> MirrorBlock(BlockBehaviour.Properties.of()) }
    val MIRROR_COMPONENT: DeferredHolder<Block, Block> =
        BLOCKS.register("mirror_component") { -> MirrorBlockComponent(BlockBehaviour.Properties.of()) }

    /** A patron statue: the block its owner is drawn on, and the invisible filler above it. */
    val PLAYER_STATUE: DeferredHolder<Block, Block> = BLOCKS.register("player_statue") { -> PlayerStatueBlock(BlockBehaviour.Properties.of()) }
    val PLAYER_STATUE_COMPANION: DeferredHolder<Block, Block> =
        BLOCKS.register("player_statue_companion") { -> PlayerStatueCompanionBlock(BlockBehaviour.Properties.of()) }

    /** The walls of the rooms in the mirror dimension. */
    val DIMENSIONAL_MIRROR: DeferredHolder<Block, Block> = BLOCKS.register("dimensional_mirror") { -> Block(BlockBehaviour.Properties.of()) }

    /** A skull and candles are set on it; its block entity keeps them. */
    val SACRIFICIAL_CIRCLE: DeferredHolder<Block, Block> =
        BLOCKS.register("sacrificial_circle") { -> SacrificialBlock(BlockBehaviour.Properties.of()) }

    /** Dark oak logs that a red or a brown mushroom has taken. */
    val RED_MUSHROOM_LOG: DeferredHolder<Block, Block> = BLOCKS.register("red_mushroom_log") { -> MushroomLogBlock(BlockBehaviour.Properties.of()) }
    val BROWN_MUSHROOM_LOG: DeferredHolder<Block, Block> = BLOCKS.register("brown_mushroom_log") { -> MushroomLogBlock(BlockBehaviour.Properties.of()) }
}
