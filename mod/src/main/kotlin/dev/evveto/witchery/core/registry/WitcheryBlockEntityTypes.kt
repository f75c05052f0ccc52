/*
 * Registers a block entity type for each of the mod's blocks that keeps state, built from the
 * block entity's constructor and the set of blocks it may belong to. Each type's supplier reads
 * holders from WitcheryBlocks, so it only runs when this register fires. That works because the
 * game fills the block registry before the block entity type registry, and get() on a block holder
 * that is not yet bound fails. The types themselves exist only after that event, reached through
 * the holders below.
 */
package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.coffin.CoffinBlockEntity
import dev.evveto.witchery.content.block.dream_weaver.DreamWeaverBlockEntity
import dev.evveto.witchery.content.block.grassper.GrassperBlockEntity
import dev.evveto.witchery.content.block.mirror.MirrorBlockEntity
import dev.evveto.witchery.content.block.ritual.GoldenRitualChalkBlockEntity
import dev.evveto.witchery.content.block.player_patreon.PlayerStatueBlockEntity
import dev.evveto.witchery.content.block.sacrificial.SacrificialBlockEntity
import dev.evveto.witchery.content.block.poppet.PoppetBlockEntity
import dev.evveto.witchery.content.block.sigil.SigilBlockEntity
import dev.evveto.witchery.content.block.sign.CustomHangingSignBE
import dev.evveto.witchery.content.block.sign.CustomSignBE
import net.minecraft.core.registries.Registries
import net.minecraft.world.level.block.entity.BlockEntityType
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

/**
 * The mod's block entity types, each valid for the blocks that make it.
 */
object WitcheryBlockEntityTypes {
    /**
     * This has to stay above every holder, because an object's properties initialise top to bottom
     * and each holder below calls register on it.
     */
    val BLOCK_ENTITY_TYPES: DeferredRegister<BlockEntityType<*>> =
        DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, Witchery.MODID)

    /**
     * Only the mirror's lower half is in the set, so MIRROR_COMPONENT, the upper half, cannot
     * carry a block entity of this type.
     */
    val MIRROR: DeferredHolder<BlockEntityType<*>, BlockEntityType<MirrorBlockEntity>> =
        BLOCK_ENTITY_TYPES.register("mirror") { -> BlockEntityType(::MirrorBlockEntity, setOf(WitcheryBlocks.MIRROR.get())) }

    /**
     * The constructor reference is the factory the type calls with a position and a state each
     * time a sigil block needs its entity.
     */
    val SIGIL: DeferredHolder<BlockEntityType<*>, BlockEntityType<SigilBlockEntity>> =
        BLOCK_ENTITY_TYPES.register("sigil") { -> BlockEntityType(::SigilBlockEntity, setOf(WitcheryBlocks.SIGIL.get())) }

    /**
     * Every poppet item places the one POPPET block, so a single type with a one-block set covers
     * them all.
     */
    val POPPET: DeferredHolder<BlockEntityType<*>, BlockEntityType<PoppetBlockEntity>> =
        BLOCK_ENTITY_TYPES.register("poppet") { -> BlockEntityType(::PoppetBlockEntity, setOf(WitcheryBlocks.POPPET.get())) }

    /** The signs of the mod's woods: one type for standing and wall signs, one for hanging signs. */
    val CUSTOM_SIGN: DeferredHolder<BlockEntityType<*>, BlockEntityType<CustomSignBE>> =
        BLOCK_ENTITY_TYPES.register("custom_sign") { ->
            BlockEntityType(::CustomSignBE, listOf(WitcheryBlocks.ROWAN_SIGN, WitcheryBlocks.ROWAN_WALL_SIGN, WitcheryBlocks.ALDER_SIGN,
                WitcheryBlocks.ALDER_WALL_SIGN, WitcheryBlocks.HAWTHORN_SIGN, WitcheryBlocks.HAWTHORN_WALL_SIGN).map { it.get() }.toSet())
        }
    /**
     * This set holds six blocks: a ceiling form and a wall form for each of the three woods.
     * Keeping them apart from CUSTOM_SIGN lets hanging and standing signs use different block
     * entity classes. A sign block added to WitcheryBlocks has to be added to one of these two
     * lists too, or it gets no sign entity.
     */
    val CUSTOM_HANGING_SIGN: DeferredHolder<BlockEntityType<*>, BlockEntityType<CustomHangingSignBE>> =
        BLOCK_ENTITY_TYPES.register("custom_hanging_sign") { ->
            BlockEntityType(::CustomHangingSignBE, listOf(WitcheryBlocks.ROWAN_HANGING_SIGN, WitcheryBlocks.ROWAN_WALL_HANGING_SIGN,
                WitcheryBlocks.ALDER_HANGING_SIGN, WitcheryBlocks.ALDER_WALL_HANGING_SIGN, WitcheryBlocks.HAWTHORN_HANGING_SIGN,
                WitcheryBlocks.HAWTHORN_WALL_HANGING_SIGN).map { it.get() }.toSet())
        }

    /**
     * The set holds the statue block only, not the invisible companion above it.
     */
    val PLAYER_STATUE: DeferredHolder<BlockEntityType<*>, BlockEntityType<PlayerStatueBlockEntity>> =
        BLOCK_ENTITY_TYPES.register("player_statue") { -> BlockEntityType(::PlayerStatueBlockEntity, setOf(WitcheryBlocks.PLAYER_STATUE.get())) }

    val SACRIFICIAL_CIRCLE: DeferredHolder<BlockEntityType<*>, BlockEntityType<SacrificialBlockEntity>> =
        BLOCK_ENTITY_TYPES.register("sacrificial_circle") { -> BlockEntityType(::SacrificialBlockEntity, setOf(WitcheryBlocks.SACRIFICIAL_CIRCLE.get())) }

    /**
     * Only the golden chalk at the centre of a circle gets a block entity; other chalks, such as
     * INFERNAL_CHALK, are in no set here.
     */
    val GOLDEN_CHALK: DeferredHolder<BlockEntityType<*>, BlockEntityType<GoldenRitualChalkBlockEntity>> =
        BLOCK_ENTITY_TYPES.register("golden_chalk") { -> BlockEntityType(::GoldenRitualChalkBlockEntity, setOf(WitcheryBlocks.GOLDEN_CHALK.get())) }

    val COFFIN: DeferredHolder<BlockEntityType<*>, BlockEntityType<CoffinBlockEntity>> =
        BLOCK_ENTITY_TYPES.register("coffin") { -> BlockEntityType(::CoffinBlockEntity, setOf(WitcheryBlocks.COFFIN.get())) }

    val GRASSPER: DeferredHolder<BlockEntityType<*>, BlockEntityType<GrassperBlockEntity>> =
        BLOCK_ENTITY_TYPES.register("grassper") { -> BlockEntityType(::GrassperBlockEntity, setOf(WitcheryBlocks.GRASSPER.get())) }

    /**
     * Like every type here, the set has exactly one block in it, so the dream weaver's entity
     * belongs to DREAM_WEAVER alone.
     */
    val DREAM_WEAVER: DeferredHolder<BlockEntityType<*>, BlockEntityType<DreamWeaverBlockEntity>> =
        BLOCK_ENTITY_TYPES.register("dream_weaver") { -> BlockEntityType(::DreamWeaverBlockEntity, setOf(WitcheryBlocks.DREAM_WEAVER.get())) }
}
