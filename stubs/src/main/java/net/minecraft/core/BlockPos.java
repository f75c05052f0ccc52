// Stand-in for Minecraft's BlockPos: an integer block position with its offsets, distances and codec.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.Vec3;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;
import net.minecraft.world.phys.AABB;

/**
 * Extends nothing in this stub, unlike Minecraft, where BlockPos extends Vec3i, so it cannot be
 * passed where a Vec3i is taken.
 */
public class BlockPos {
    private int getX, getY, getZ;
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    /** Saved as the three coordinates [x, y, z]. */
    public static final Codec<BlockPos> CODEC = Codec.INT.listOf().comapFlatMap(
        list -> list.size() == 3 ? DataResult.success(new BlockPos(list.get(0), list.get(1), list.get(2)))
            : DataResult.error(() -> "Block position needs 3 coordinates: " + list),
        pos -> List.of(pos.getX, pos.getY, pos.getZ));

    public BlockPos(int x, int y, int z) {
        this.getX = x;
        this.getY = y;
        this.getZ = z;
    }

    public int getX() { return getX; }

    public int getY() { return getY; }

    public int getZ() { return getZ; }
    /** A position as its packed long. */
    public static final net.minecraft.network.codec.StreamCodec<io.netty.buffer.ByteBuf, BlockPos> STREAM_CODEC =
        net.minecraft.network.codec.StreamCodec.of((buf, pos) -> buf.writeLong(pos.asLong()), buf -> of(buf.readLong()));

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** Every position of the box between the two corners, both included. */
    public static BlockPos containing(Vec3 pos) { return containing(pos.x, pos.y, pos.z); }

    /**
     * Builds a list of separate positions up front, unlike Minecraft, which yields one mutable
     * position moved along the box, so callers there must call immutable() to keep a position.
     */
    public static Iterable<BlockPos> betweenClosed(BlockPos from, BlockPos to) {
        List<BlockPos> box = new ArrayList<>();
        for (int x = Math.min(from.getX, to.getX); x <= Math.max(from.getX, to.getX); x++)
            for (int y = Math.min(from.getY, to.getY); y <= Math.max(from.getY, to.getY); y++)
                for (int z = Math.min(from.getZ, to.getZ); z <= Math.max(from.getZ, to.getZ); z++) box.add(new BlockPos(x, y, z));
        return box;
    }
    /** Every block position the box touches. */
    public static Stream<BlockPos> betweenClosedStream(AABB box) {
        // Streams that list, so each position it gives is a distinct object, whereas Minecraft's
        // stream reuses one mutable position.
        return StreamSupport.stream(betweenClosed(containing(box.minX, box.minY, box.minZ), containing(box.maxX, box.maxY, box.maxZ)).spliterator(), false);
    }

    /** Minecraft's mutable position: one position moved about, as a walk over many blocks uses. */
    public static final class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }

        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }

        public MutableBlockPos set(int x, int y, int z) {
            ((BlockPos) this).getX = x;
            ((BlockPos) this).getY = y;
            ((BlockPos) this).getZ = z;
            return this;
        }

        public MutableBlockPos move(Direction direction) { return set(getX() + direction.getStepX(), getY() + direction.getStepY(), getZ() + direction.getStepZ()); }

        @Override
        public BlockPos immutable() { return new BlockPos(getX(), getY(), getZ()); }

        public static Stream<BlockPos> betweenClosedStream(AABB box) { return BlockPos.betweenClosedStream(box); }
    }

    /** Packed as x (26 bits), z (26 bits), y (12 bits), as the game packs positions into a long. */
    public long asLong() { return ((long) getX & 0x3FFFFFFL) << 38 | ((long) getZ & 0x3FFFFFFL) << 12 | (getY & 0xFFFL); }

    public static BlockPos of(long packed) { return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38)); }

    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(getX + dx, getY + dy, getZ + dz); }

    public BlockPos above() { return offset(0, 1, 0); }

    public BlockPos above(int distance) { return offset(0, distance, 0); }

    public BlockPos below() { return offset(0, -1, 0); }

    public BlockPos below(int distance) { return offset(0, -distance, 0); }

    public BlockPos relative(Direction direction) {
        return offset(direction.getStepX(), direction.getStepY(), direction.getStepZ());
    }

    public double distSqr(BlockPos other) {
        double dx = getX - other.getX, dy = getY - other.getY, dz = getZ - other.getZ;
        return dx * dx + dy * dy + dz * dz;
    }

    public int distManhattan(BlockPos other) {
        return Math.abs(getX - other.getX) + Math.abs(getY - other.getY) + Math.abs(getZ - other.getZ);
    }

    public BlockPos immutable() { return this; }

    public Vec3 getCenter() { return new Vec3(getX + 0.5, getY + 0.5, getZ + 0.5); }

    @Override
    public boolean equals(Object o) { return o instanceof BlockPos p && p.getX == getX && p.getY == getY && p.getZ == getZ; }

    @Override
    public int hashCode() { return (getY + getZ * 31) * 31 + getX; }

    @Override
    public String toString() { return "BlockPos{x=" + getX + ", y=" + getY + ", z=" + getZ + "}"; }
}
