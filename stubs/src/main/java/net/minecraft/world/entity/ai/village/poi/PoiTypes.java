// Stand-in for Minecraft's PoiTypes: the vanilla point-of-interest kinds (beds are homes).
package net.minecraft.world.entity.ai.village.poi;

import java.util.Optional;
import java.util.Set;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class PoiTypes {
    public static final ResourceKey<PoiType> HOME = ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE, Identifier.withDefaultNamespace("home"));

    static {
        // Only the red bed's default state makes a home here; Minecraft counts the head half of
        // every bed colour, in every facing.
        Registry.register(BuiltInRegistries.POINT_OF_INTEREST_TYPE, HOME.identifier(), new PoiType(Set.of(Blocks.RED_BED.defaultBlockState())));
    }

    private PoiTypes() {}

    /** The point-of-interest kind a block state makes, if any. */
    public static Optional<Holder<PoiType>> forState(BlockState state) {
        for (PoiType type : BuiltInRegistries.POINT_OF_INTEREST_TYPE) {
            if (type.is(state)) {
                ResourceKey<PoiType> key = ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE, BuiltInRegistries.POINT_OF_INTEREST_TYPE.getKey(type));
                return Optional.of(new Holder.Reference<>(key, type));
            }
        }
        return Optional.empty();
    }
}
