// Stand-in for Minecraft's ItemModelGenerators: where the item generators hand item models and each item's definition; a flat item's model, or one with a tinted overlay.
package net.minecraft.client.data.models;

import java.util.function.BiConsumer;
import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.data.models.model.ItemModelUtils;
import net.minecraft.client.data.models.model.ModelInstance;
import net.minecraft.client.data.models.model.ModelLocationUtils;
import net.minecraft.client.data.models.model.ModelTemplate;
import net.minecraft.client.data.models.model.ModelTemplates;
import net.minecraft.client.data.models.model.TextureMapping;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public class ItemModelGenerators {
    public final ItemModelOutput itemModelOutput;
    public final BiConsumer<Identifier, ModelInstance> modelOutput;

    public ItemModelGenerators(ItemModelOutput itemModelOutput, BiConsumer<Identifier, ModelInstance> modelOutput) {
        this.itemModelOutput = itemModelOutput;
        this.modelOutput = modelOutput;
    }

    /** The item's model item/<path> of the template with its texture item/<path> as layer0. */
    public void generateFlatItem(Item item, ModelTemplate template) {
        itemModelOutput.accept(item, ItemModelUtils.plainModel(template.create(ModelLocationUtils.getModelLocation(item), TextureMapping.layer0(item), modelOutput)));
    }

    /** Two layers, item/<path> and item/<path>_overlay; only the overlay takes the tint. */
    public void generateItemWithTintedOverlay(Item item, ItemTintSource tint) {
        Identifier texture = TextureMapping.getItemTexture(item);
        Identifier model = ModelTemplates.TWO_LAYERED_ITEM.create(ModelLocationUtils.getModelLocation(item), TextureMapping.layered(texture, texture.withSuffix("_overlay")), modelOutput);
        itemModelOutput.accept(item, ItemModelUtils.tintedModel(model, ItemModelUtils.constantTint(-1), tint));
    }
}
