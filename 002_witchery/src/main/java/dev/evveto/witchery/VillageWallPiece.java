/*
 * A world-generation structure piece that places one wall template at its bounding box and props
 * it up with stone bricks. postProcess runs for each chunk and clips placement to that chunk's
 * box. It chooses a placement height from the configuration, either the middle of the piece's box
 * or a median height of the terrain beneath it. After the template is placed, solid columns get
 * filler down to the terrain. The second constructor restores the template id, rotation and mirror
 * that addAdditionalSaveData writes.
 */
package dev.evveto.witchery;

import dev.evveto.witchery.core.registry.WitcheryPieceTypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class VillageWallPiece extends StructurePiece {

    private final Identifier templateId;
    private final Rotation rotation;
    private final Mirror mirror;
    /**
     * Not saved to NBT; the loading constructor takes it again as an argument.
     */
    private final StructureTemplateManager structureTemplateManager;

    public VillageWallPiece(StructureTemplateManager structureTemplateManager, Identifier templateId, Rotation rotation, Mirror mirror, BoundingBox boundingBox) {
        // Genpiece depth is fixed at 0.
        super(WitcheryPieceTypes.INSTANCE.getVILLAGE_WALL().get(), 0, boundingBox);
        this.structureTemplateManager = structureTemplateManager;
        this.templateId = templateId;
        this.rotation = rotation;
        this.mirror = mirror;
    }

    public VillageWallPiece(StructureTemplateManager structureTemplateManager, CompoundTag tag) {
        super(WitcheryPieceTypes.INSTANCE.getVILLAGE_WALL().get(), tag);
        this.structureTemplateManager = structureTemplateManager;
        this.templateId = Identifier.parse(tag.getStringOr("Template", ""));
        // The key names and enum names must match what addAdditionalSaveData writes, because
        // Enum.valueOf throws IllegalArgumentException for any other string, including the empty
        // default.
        this.rotation = Rotation.valueOf(tag.getStringOr("Rot", ""));
        this.mirror = Mirror.valueOf(tag.getStringOr("Mir", ""));
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext pContext, CompoundTag pTag) {
        pTag.putString("Template", this.templateId.toString());
        pTag.putString("Rot", this.rotation.name());
        pTag.putString("Mir", this.mirror.name());
    }

    @Override
    public void postProcess(
            WorldGenLevel level,
            StructureManager structureManager,
            ChunkGenerator chunkGenerator,
            RandomSource random,
            BoundingBox chunkBB,
            ChunkPos chunkPos,
            BlockPos pos
    ) {
        StructureTemplate template = this.structureTemplateManager.getOrCreate(this.templateId);
        // A zero size means the template has no content, so nothing is placed or filled for this
        // piece.
        if (template.getSize().equals(Vec3i.ZERO)) return;

        int startX = this.boundingBox.minX();
        int startZ = this.boundingBox.minZ();
        // Box bounds are inclusive, so minX 10 and maxX 25 give a span of 16 columns; a valid box
        // therefore always spans at least one column each way.
        int spanX = this.boundingBox.maxX() - startX + 1;
        int spanZ = this.boundingBox.maxZ() - startZ + 1;

        int placeYLevel;

        if (Config.INSTANCE.getENABLE_VILLAGE_WALL_TERRAIN_CONFORMING().get()) {
            // Uses the vertical midpoint of the box with integer division, for example minY 60 and
            // maxY 71 give 65, rather than sampling the terrain.
            placeYLevel = (this.boundingBox.minY() + this.boundingBox.maxY()) / 2;
        } else {
            placeYLevel = getGroundY(level, startX, startZ, spanX, spanZ);
        }

        BlockPos origin = new BlockPos(startX, placeYLevel, startZ);
        // Placing the rotated or mirrored template at this root keeps its footprint starting at
        // the box's minimum corner.
        BlockPos rootPos = template.getZeroPositionWithTransform(origin, this.mirror, this.rotation);

        StructurePlaceSettings settings = new StructurePlaceSettings()
                .setRotation(this.rotation)
                .setMirror(this.mirror)
                .setBoundingBox(chunkBB);

        template.placeInWorld(level, rootPos, rootPos, settings, random, 2);

        // Must run after the template is placed, because the fill checks for the placed block at
        // placeYLevel to decide which columns are solid.
        fillUnderSolidColumns(level, chunkBB, startX, startZ, spanX, spanZ, placeYLevel);
    }

    // Median height of the dry columns, or of the water surface if every column is submerged.
    private int getGroundY(WorldGenLevel level, int startX, int startZ, int spanX, int spanZ) {
        List<Integer> groundHeights = new ArrayList<>();
        List<Integer> surfaceHeights = new ArrayList<>();

        for (int dx = 0; dx < spanX; dx++) {
            for (int dz = 0; dz < spanZ; dz++) {
                int x = startX + dx;
                int z = startZ + dz;

                int ground = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
                int surface = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z);

                // A gap of more than one block between the ocean-floor and world-surface
                // heightmaps marks the column as covered, for example by water, so its surface
                // height is collected separately.
                if (surface - ground > 1) {
                    surfaceHeights.add(surface);
                } else {
                    groundHeights.add(ground);
                }
            }
        }

        List<Integer> target = groundHeights.isEmpty() ? surfaceHeights : groundHeights;
        Collections.sort(target);
        // With an even count this takes the upper middle value: [62, 63, 64, 70] gives index 2, so
        // 64. Every column lands in one of the two lists, so the chosen list is never empty.
        return target.get(target.size() / 2);
    }

    // Fills air and fluid below each solid column of the piece down to the terrain with stone bricks.
    private void fillUnderSolidColumns(WorldGenLevel level, BoundingBox bbox, int startX, int startZ, int spanX, int spanZ, int placeYLevel) {
        for (int dx = 0; dx < spanX; dx++) {
            for (int dz = 0; dz < spanZ; dz++) {
                int x = startX + dx;
                int z = startZ + dz;
                BlockPos topPos = new BlockPos(x, placeYLevel, z);

                // Skips columns outside the current chunk's box, so each chunk fills only the
                // columns it owns.
                if (!bbox.isInside(topPos)) continue;
                if (level.getBlockState(topPos).isAir()) continue;

                // The ocean-floor heightmap gives the first Y above the top solid block, so
                // filling starts in the first gap over the terrain.
                int groundY = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
                BlockPos.MutableBlockPos fillPos = new BlockPos.MutableBlockPos(x, groundY, z);

                // Fills from groundY up to one below placeYLevel, for example groundY 60 and
                // placeYLevel 64 fill 60 through 63; if the ground is at or above placeYLevel,
                // nothing is filled.
                while (fillPos.getY() < placeYLevel) {
                    BlockState current = level.getBlockState(fillPos);
                    if (current.isAir() || !level.getFluidState(fillPos).isEmpty()) {
                        level.setBlock(fillPos, Blocks.STONE_BRICKS.defaultBlockState(), 2);
                    }
                    fillPos.move(Direction.UP);
                }
            }
        }
    }

}
