// Stand-in for Minecraft's StructureTemplate: a saved block structure (size, palette of block names, blocks by position) placed turned and flipped; unknown templates are empty.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
    private Vec3i size = Vec3i.ZERO;
    private final List<Block> blocks = new ArrayList<>();

    private record Block(BlockPos pos, BlockState state) {}

    public Vec3i getSize() { return size; }

    /** Reads the template's save: "size" [x, y, z], "palette" [{Name}], "blocks" [{pos: [x, y, z], state: palette index}]. */
    void load(CompoundTag tag) {
        int[] s = ints(tag.get("size"));
        size = new Vec3i(s[0], s[1], s[2]);
        List<BlockState> palette = new ArrayList<>();
        for (Tag entry : (ListTag) tag.get("palette")) palette.add(BuiltInRegistries.BLOCK.getValue(Identifier.parse(((CompoundTag) entry).getStringOr("Name", "air"))).defaultBlockState());
        for (Tag entry : (ListTag) tag.get("blocks")) {
            CompoundTag block = (CompoundTag) entry;
            int[] p = ints(block.get("pos"));
            blocks.add(new Block(new BlockPos(p[0], p[1], p[2]), palette.get(((IntTag) block.get("state")).value())));
        }
    }

    private static int[] ints(Tag list) { return ((ListTag) list).stream().mapToInt(t -> ((IntTag) t).value()).toArray(); }

    /** Where the template's own (0, 0, 0) goes so that, turned and flipped, it still covers the box from pos. */
    public BlockPos getZeroPositionWithTransform(BlockPos pos, Mirror mirror, Rotation rotation) {
        int x = size.getX() - 1, z = size.getZ() - 1;
        int mx = mirror == Mirror.FRONT_BACK ? x : 0, mz = mirror == Mirror.LEFT_RIGHT ? z : 0;
        return switch (rotation) {
            case NONE -> pos.offset(mx, 0, mz);
            case CLOCKWISE_90 -> pos.offset(z - mz, 0, mx);
            case CLOCKWISE_180 -> pos.offset(x - mx, 0, z - mz);
            case COUNTERCLOCKWISE_90 -> pos.offset(mz, 0, x - mx);
        };
    }

    /** Places each block at its turned and flipped position from pos, within the settings' box; true when the template has any size. */
    public boolean placeInWorld(WorldGenLevel level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
        if (size.equals(Vec3i.ZERO)) return false;
        for (Block block : blocks) {
            int x = block.pos().getX(), y = block.pos().getY(), z = block.pos().getZ();
            if (settings.mirror == Mirror.LEFT_RIGHT) z = -z;
            else if (settings.mirror == Mirror.FRONT_BACK) x = -x;
            BlockPos at = switch (settings.rotation) {
                case NONE -> pos.offset(x, y, z);
                case CLOCKWISE_90 -> pos.offset(-z, y, x);
                case CLOCKWISE_180 -> pos.offset(-x, y, -z);
                case COUNTERCLOCKWISE_90 -> pos.offset(z, y, -x);
            };
            if (settings.boundingBox == null || settings.boundingBox.isInside(at)) level.setBlock(at, block.state(), flags);
        }
        return true;
    }
}
