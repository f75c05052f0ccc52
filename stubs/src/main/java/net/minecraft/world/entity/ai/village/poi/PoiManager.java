// Stand-in for Minecraft's PoiManager: the level's points of interest by position, kept up to date as blocks are set.
package net.minecraft.world.entity.ai.village.poi;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

public class PoiManager {
    private final Map<BlockPos, Holder<PoiType>> records = new HashMap<>();

    public void add(BlockPos pos, Holder<PoiType> type) { records.put(pos, type); }

    public void remove(BlockPos pos) { records.remove(pos); }

    /** Positions within radius blocks of center whose kind matches. */
    public Stream<BlockPos> findAll(Predicate<Holder<PoiType>> typePredicate, Predicate<BlockPos> posPredicate, BlockPos center, int radius, Occupancy occupancy) {
        return records.entrySet().stream()
            .filter(e -> e.getKey().distSqr(center) <= (double) radius * radius && typePredicate.test(e.getValue()) && posPredicate.test(e.getKey()))
            .map(Map.Entry::getKey);
    }

    /** Tickets are not modelled, so every point counts as free. */
    public enum Occupancy { HAS_SPACE, IS_OCCUPIED, ANY }
}
