package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.grassper.GrassperBlock
import dev.evveto.witchery.content.block.CottonBlock
import dev.evveto.witchery.content.block.RitualChalkBlock
import dev.evveto.witchery.content.block.chalice.ChaliceBlock
import dev.evveto.witchery.content.block.coffin.CoffinBlock
import dev.evveto.witchery.content.block.mirror.MirrorBlock
import dev.evveto.witchery.content.block.mirror.MirrorBlockComponent
import dev.evveto.witchery.content.block.mushroom_log.MushroomLogBlock
import dev.evveto.witchery.content.block.ritual.GoldenRitualChalkBlock
import dev.evveto.witchery.content.block.player_patreon.PlayerStatueBlock
import dev.evveto.witchery.content.block.player_patreon.PlayerStatueCompanionBlock
import dev.evveto.witchery.content.block.sacrificial.SacrificialBlock
import dev.evveto.witchery.content.block.sigil.SigilBlock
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

    /** A sigil a quill draws on the face of a block. */
    val SIGIL: DeferredHolder<Block, Block> = BLOCKS.register("sigil") { -> SigilBlock(BlockBehaviour.Properties.of().noOcclusion()) }

    /** A chalice set down, filled or not. */
    val CHALICE: DeferredHolder<Block, Block> = BLOCKS.register("chalice") { -> ChaliceBlock(BlockBehaviour.Properties.of().noOcclusion()) }

    /** Cotton bushes whose spirited kind stays only in its own dimension: wispy in the dream, disturbed in the nightmare. */
    val WISPY_COTTON: DeferredHolder<Block, Block> = BLOCKS.register("wispy_cotton") { -> CottonBlock(BlockBehaviour.Properties.of().noOcclusion()) }
    val DISTURBED_COTTON: DeferredHolder<Block, Block> = BLOCKS.register("disturbed_cotton") { -> CottonBlock(BlockBehaviour.Properties.of().noOcclusion()) }

    /** The rowan, alder and hawthorn trees the world grows: logs, leaves (rowan's also with berries) and saplings, plain blocks. */
    val ROWAN_LOG: DeferredHolder<Block, Block> = BLOCKS.register("rowan_log") { -> Block(BlockBehaviour.Properties.of()) }
    val ROWAN_LEAVES: DeferredHolder<Block, Block> = BLOCKS.register("rowan_leaves") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val ROWAN_BERRY_LEAVES: DeferredHolder<Block, Block> = BLOCKS.register("rowan_berry_leaves") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val ROWAN_SAPLING: DeferredHolder<Block, Block> = BLOCKS.register("rowan_sapling") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val ALDER_LOG: DeferredHolder<Block, Block> = BLOCKS.register("alder_log") { -> Block(BlockBehaviour.Properties.of()) }
    val ALDER_LEAVES: DeferredHolder<Block, Block> = BLOCKS.register("alder_leaves") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val ALDER_SAPLING: DeferredHolder<Block, Block> = BLOCKS.register("alder_sapling") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val HAWTHORN_LOG: DeferredHolder<Block, Block> = BLOCKS.register("hawthorn_log") { -> Block(BlockBehaviour.Properties.of()) }
    val HAWTHORN_LEAVES: DeferredHolder<Block, Block> = BLOCKS.register("hawthorn_leaves") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    val HAWTHORN_SAPLING: DeferredHolder<Block, Block> = BLOCKS.register("hawthorn_sapling") { -> Block(BlockBehaviour.Properties.of().noOcclusion()) }
    /** A coffin, to which the vampires a villager turns into are tied. */
    val COFFIN: DeferredHolder<Block, Block> = BLOCKS.register("coffin") { -> CoffinBlock(BlockBehaviour.Properties.of().noOcclusion()) }

    /** Dark oak logs that a red or a brown mushroom has taken. */
    val RED_MUSHROOM_LOG: DeferredHolder<Block, Block> = BLOCKS.register("red_mushroom_log") { -> MushroomLogBlock(BlockBehaviour.Properties.of()) }
    val BROWN_MUSHROOM_LOG: DeferredHolder<Block, Block> = BLOCKS.register("brown_mushroom_log") { -> MushroomLogBlock(BlockBehaviour.Properties.of()) }

    /** The golden chalk at the centre of a ritual circle, where rituals are started. */
    val GOLDEN_CHALK: DeferredHolder<Block, Block> = BLOCKS.register("golden_chalk") { -> GoldenRitualChalkBlock(BlockBehaviour.Properties.of()) }

    /** Infernal chalk, drawn in ritual circles; its marks are tinted its colour, dark red. */
    val INFERNAL_CHALK: DeferredHolder<Block, Block> =
        BLOCKS.register("infernal_chalk") { -> RitualChalkBlock(BlockBehaviour.Properties.of().noOcclusion(), 0x8B0000) }

    /** Holds up one item for a ritual nearby. */
    val GRASSPER: DeferredHolder<Block, Block> = BLOCKS.register("grassper") { -> GrassperBlock(BlockBehaviour.Properties.of()) }
}
