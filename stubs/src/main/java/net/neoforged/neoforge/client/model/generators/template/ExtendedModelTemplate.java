// Stand-in for NeoForge's ExtendedModelTemplate: a model template that also writes its display transforms.
package net.neoforged.neoforge.client.model.generators.template;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.Optional;
import net.minecraft.client.data.models.model.ModelTemplate;
import net.minecraft.client.data.models.model.TextureSlot;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * Adds a display object to the template JSON, with one entry per context that has a transform,
 * each holding rotation, translation and scale arrays; with no transforms the base JSON returns
 * unchanged.
 */
public class ExtendedModelTemplate extends ModelTemplate {
    private final Map<ItemDisplayContext, ExtendedModelTemplateBuilder.TransformVecBuilder> transforms;

    ExtendedModelTemplate(Optional<Identifier> parent, Map<ItemDisplayContext, ExtendedModelTemplateBuilder.TransformVecBuilder> transforms, TextureSlot... slots) {
        super(parent, Optional.empty(), slots);
        this.transforms = transforms;
    }

    @Override
    protected JsonObject createBaseTemplate(Map<String, Material> textures) {
        JsonObject json = super.createBaseTemplate(textures);
        if (transforms.isEmpty()) return json;
        JsonObject display = new JsonObject();
        for (ItemDisplayContext context : ItemDisplayContext.values()) {
            ExtendedModelTemplateBuilder.TransformVecBuilder t = transforms.get(context);
            if (t == null) continue;
            JsonObject entry = new JsonObject();
            entry.add("rotation", vec(t.rotation));
            entry.add("translation", vec(t.translation));
            entry.add("scale", vec(t.scale));
            display.add(context.getSerializedName(), entry);
        }
        json.add("display", display);
        return json;
    }

    private static JsonArray vec(float[] v) {
        JsonArray array = new JsonArray();
        for (float f : v) array.add(f);
        return array;
    }
}
