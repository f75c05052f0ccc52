// Stand-in for Minecraft's BlockTags: the vanilla block tags the mod tests; members come from data/minecraft/tags/block/.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

/**
 * Only these few vanilla block tags exist here; Minecraft's BlockTags declares many more.
 */
public final class BlockTags {
    public static final TagKey<Block> CAMPFIRES = create("campfires");
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = create("mineable/pickaxe");
    public static final TagKey<Block> DIRT = create("dirt");
    public static final TagKey<Block> SAPLINGS = create("saplings");
    public static final TagKey<Block> LEAVES = create("leaves");
    public static final TagKey<Block> LOGS = create("logs");
    public static final TagKey<Block> FLOWERS = create("flowers");

    private BlockTags() {}

    private static TagKey<Block> create(String name) { return TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name)); }
}
