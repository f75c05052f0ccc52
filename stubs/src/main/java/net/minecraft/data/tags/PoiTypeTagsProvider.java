// Stand-in for Minecraft's PoiTypeTagsProvider: the tags provider of point-of-interest types.
package net.minecraft.data.tags;

import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.world.entity.ai.village.poi.PoiType;

/**
 * Unlike Minecraft's, this stub adds no vanilla point-of-interest tags itself.
 */
public abstract class PoiTypeTagsProvider extends KeyTagProvider<PoiType> {
    public PoiTypeTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId) {
        super(output, Registries.POINT_OF_INTEREST_TYPE, lookupProvider, modId);
    }
}
