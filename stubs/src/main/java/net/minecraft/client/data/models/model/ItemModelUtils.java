// Stand-in for Minecraft's ItemModelUtils: the item model kinds an item definition names (a plain or tinted model, a range select, a special model).
package net.minecraft.client.data.models.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import java.util.List;
import net.minecraft.client.color.item.Constant;
import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.color.item.ItemTintSources;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.RangeSelectItemModel;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.renderer.special.SpecialModelRenderers;
import net.minecraft.resources.Identifier;

public final class ItemModelUtils {
    private ItemModelUtils() {}

    /** The model file at id, untinted. */
    public static ItemModel.Unbaked plainModel(Identifier model) {
        return tintedModel(model);
    }

    /** The model file at id, its layer n tinted by the n-th tint source. */
    public static ItemModel.Unbaked tintedModel(Identifier model, ItemTintSource... tints) {
        return () -> {
            JsonObject json = new JsonObject();
            json.addProperty("type", "minecraft:model");
            json.addProperty("model", model.toString());
            if (tints.length > 0) {
                JsonArray list = new JsonArray();
                for (ItemTintSource tint : tints) list.add(ItemTintSources.CODEC.encodeStart(JsonOps.INSTANCE, tint).getOrThrow(IllegalStateException::new));
                json.add("tints", list);
            }
            return json;
        };
    }

    public static ItemTintSource constantTint(int color) { return new Constant(color); }

    public static ItemModel.Unbaked rangeSelect(RangeSelectItemModelProperty property, ItemModel.Unbaked fallback, RangeSelectItemModel.Entry... entries) {
        return new RangeSelectItemModel.Unbaked(property, 1.0f, List.of(entries), fallback);
    }

    public static RangeSelectItemModel.Entry override(ItemModel.Unbaked model, float threshold) {
        return new RangeSelectItemModel.Entry(threshold, model);
    }

    /** Drawn in code by the special model's kind; the base model gives its display transforms. */
    public static ItemModel.Unbaked specialModel(Identifier base, SpecialModelRenderer.Unbaked<?> model) {
        return () -> {
            JsonObject json = new JsonObject();
            json.addProperty("type", "minecraft:special");
            json.addProperty("base", base.toString());
            json.add("model", SpecialModelRenderers.CODEC.encodeStart(JsonOps.INSTANCE, model).getOrThrow(IllegalStateException::new));
            return json;
        };
    }
}
