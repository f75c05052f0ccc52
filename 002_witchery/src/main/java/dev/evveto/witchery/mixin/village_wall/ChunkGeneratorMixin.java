/*
 * Adds walls to some villages as chunk generation creates their structure starts. Two injections
 * act on ChunkGenerator.tryGenerateStructure. The wrap around Structure.generate switches the pool
 * redirect on for that call alone when the village is to be walled. The later variable hook takes
 * the first StructureStart stored and appends wall pieces built around it. Both make the walling
 * decision from the village check, the walls config option and shouldBeWalled on the seed and
 * chunk coordinates, so they must keep agreeing. The redirect is already switched off again by the
 * time the walls are built.
 */
package dev.evveto.witchery.mixin.village_wall;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.evveto.witchery.Config;
import dev.evveto.witchery.feature.village_wall.VillageWallGenerator;
import dev.evveto.witchery.feature.village_wall.VillageWallPoolRedirect;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(ChunkGenerator.class)
public class ChunkGeneratorMixin {

    /**
     * Replaces the first StructureStart local stored in the target method. The parameters after it
     * are the target method's own arguments, captured so the height sampler can reach the chunk
     * and random state.
     */
    @ModifyVariable(
            method = "tryGenerateStructure",
            at = @At(value = "STORE"),
            ordinal = 0)
    private StructureStart witchery$injectWalls(
            StructureStart structureStart,
            StructureSet.StructureSelectionEntry entry,
            StructureManager structureManager,
            RegistryAccess registryAccess,
            RandomState random,
            StructureTemplateManager structureTemplateManager,
            long seed,
            ChunkAccess chunk,
            ChunkPos chunkPos,
            SectionPos sectionPos) {
        // An invalid start has no pieces to surround, so it passes through untouched.
        if (!structureStart.isValid()) return structureStart;
        boolean isVillage = VillageWallGenerator.INSTANCE.isVillage(structureStart.getStructure(), registryAccess);
        if (!isVillage) return structureStart;
        if (!Config.INSTANCE.getENABLE_VILLAGE_WALLS().get()) return structureStart;

        // This must match the wrap's decision below, which passes the same seed and the source
        // chunk coordinates to shouldBeWalled.
        boolean walled = VillageWallPoolRedirect.INSTANCE.shouldBeWalled(seed, chunkPos.x(), chunkPos.z());
        if (!walled) return structureStart;

        String type = VillageWallGenerator.INSTANCE.villageType(structureStart.getStructure(), registryAccess);
        // The village type picks which set of wall templates is used.
        VillageWallGenerator.WallTemplateSet templates = VillageWallGenerator.INSTANCE.templatesForType(type);

        // The lambda gives buildWallPieces the world-generation surface height at any x and z,
        // measured against this chunk and random state.
        List<StructurePiece> wallPieces = VillageWallGenerator.INSTANCE.buildWallPieces(
                structureStart,
                structureTemplateManager,
                templates,
                Config.INSTANCE.getENABLE_VILLAGE_WALL_TERRAIN_CONFORMING().get(),
                (x, z) -> ((ChunkGenerator) (Object) this).getBaseHeight(
                        x,
                        z,
                        Heightmap.Types.WORLD_SURFACE_WG,
                        chunk,
                        random)
        );

        // With no wall pieces, the original start is returned as it is instead of being rebuilt.
        if (wallPieces.isEmpty()) return structureStart;

        // The piece list is copied so the village pieces come first and the walls follow. The new
        // start keeps the original structure, chunk position and reference count.
        List<StructurePiece> combined = new ArrayList<>(structureStart.getPieces());
        combined.addAll(wallPieces);
        return new StructureStart(structureStart.getStructure(), structureStart.getChunkPos(), structureStart.getReferences(), new PiecesContainer(combined));
    }

    /**
     * Wraps the Structure.generate call. The parameters after original are the enclosing method's
     * arguments, which MixinExtras supplies.
     */
    @WrapOperation(
            method = "tryGenerateStructure",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/levelgen/structure/Structure;generate(Lnet/minecraft/core/RegistryAccess;Lnet/minecraft/world/level/chunk/ChunkGenerator;Lnet/minecraft/world/level/biome/BiomeSource;Lnet/minecraft/world/level/levelgen/RandomState;Lnet/minecraft/world/level/levelgen/structure/templatesystem/StructureTemplateManager;JLnet/minecraft/world/level/ChunkPos;ILnet/minecraft/world/level/LevelHeightAccessor;Ljava/util/function/Predicate;)Lnet/minecraft/world/level/levelgen/structure/StructureStart;"))
    private StructureStart witchery$activateWalledPool(
            Structure structure,
            RegistryAccess registryAccess, ChunkGenerator chunkGenerator, BiomeSource biomeSource, RandomState randomState, StructureTemplateManager structureTemplateManager, long seed,
            ChunkPos sourceChunkPos, int references, LevelHeightAccessor heightAccessor, Predicate<Holder<Biome>> validBiome,
            Operation<StructureStart> original,
            StructureSet.StructureSelectionEntry entry, StructureManager structureManager, RegistryAccess outerRegistryAccess, RandomState outerRandomState, StructureTemplateManager outerStructureTemplateManager, long outerSeed, ChunkAccess chunk, ChunkPos chunkPos, SectionPos sectionPos
    ) {
        boolean isVillage = VillageWallGenerator.INSTANCE.isVillage(structure, registryAccess);
        // The config option and shouldBeWalled are only evaluated once the structure is known to
        // be a village.
        boolean walled = isVillage && Config.INSTANCE.getENABLE_VILLAGE_WALLS().get() && VillageWallPoolRedirect.INSTANCE.shouldBeWalled(seed, sourceChunkPos.x(), sourceChunkPos.z());

        // The redirect is only active while this structure is being generated
        if (walled) {
            VillageWallPoolRedirect.INSTANCE.activate();
        }
        try {
            // Runs the wrapped generate call with its arguments unchanged.
            return original.call(structure, registryAccess, chunkGenerator, biomeSource, randomState, structureTemplateManager, seed, sourceChunkPos, references, heightAccessor, validBiome);
        } finally {
            // Deactivating in finally, even when activate was never called, means a throwing or
            // unwalled generate call never leaves the redirect on for the next structure.
            VillageWallPoolRedirect.INSTANCE.deactivate();
        }
    }

}
