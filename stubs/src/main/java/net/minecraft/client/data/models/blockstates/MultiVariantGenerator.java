// Stand-in for Minecraft's MultiVariantGenerator: a block's "variants" block-state file, one entry per selected property combination.
package net.minecraft.client.data.models.blockstates;

import com.google.gson.JsonObject;
import java.util.Map;
import net.minecraft.client.data.models.MultiVariant;
import net.minecraft.world.level.block.Block;

public final class MultiVariantGenerator implements BlockModelDefinitionGenerator {
    private final Block block;
    private final Map<String, MultiVariant> entries;

    private MultiVariantGenerator(Block block, Map<String, MultiVariant> entries) {
        this.block = block;
        this.entries = entries;
    }

    /** One variant for every state of the block. */
    public static MultiVariantGenerator dispatch(Block block, MultiVariant variant) { return new MultiVariantGenerator(block, Map.of("", variant)); }

    /** Empty until a property dispatch is given. */
    public static Empty dispatch(Block block) { return new Empty(block); }

    @Override
    public Block block() { return block; }

    @Override
    public JsonObject create() {
        JsonObject variants = new JsonObject();
        entries.forEach((key, variant) -> variants.add(key, variant.toJson()));
        JsonObject json = new JsonObject();
        json.add("variants", variants);
        return json;
    }

    public record Empty(Block block) {
        public MultiVariantGenerator with(PropertyDispatch<MultiVariant> dispatch) { return new MultiVariantGenerator(block, dispatch.getEntries()); }
    }
}
