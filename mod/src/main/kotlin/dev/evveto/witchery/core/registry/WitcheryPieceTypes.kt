package dev.evveto.witchery.core.registry

import dev.evveto.witchery.VillageWallPiece
import dev.evveto.witchery.Witchery
import net.minecraft.core.registries.Registries
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

/**
 * The mod's structure piece types, by which saved pieces are loaded back.
 */
object WitcheryPieceTypes {
    val PIECE_TYPES: DeferredRegister<StructurePieceType> = DeferredRegister.create(Registries.STRUCTURE_PIECE, Witchery.MODID)

    /** A piece of a village's wall, built from its template. */
    val VILLAGE_WALL: DeferredHolder<StructurePieceType, StructurePieceType> =
        PIECE_TYPES.register("village_wall") { -> StructurePieceType.StructureTemplateType { manager, tag -> VillageWallPiece(manager, tag) } }
}
