// Stand-in for Minecraft's TexturedModel: a template with the textures a block gives it; its providers make one for any block.
package net.minecraft.client.data.models.model;

import java.util.function.BiConsumer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public record TexturedModel(TextureMapping mapping, ModelTemplate template) {
    public static final Provider COLUMN = block -> new TexturedModel(TextureMapping.column(block), ModelTemplates.CUBE_COLUMN);
    public static final Provider COLUMN_HORIZONTAL = block -> new TexturedModel(TextureMapping.column(block), ModelTemplates.CUBE_COLUMN_HORIZONTAL);

    @FunctionalInterface
    public interface Provider {
        TexturedModel get(Block block);

        /** Writes the block's model and gives its id. */
        default Identifier create(Block block, BiConsumer<Identifier, ModelInstance> output) {
            TexturedModel model = get(block);
            return model.template().create(block, model.mapping(), output);
        }
    }
}
