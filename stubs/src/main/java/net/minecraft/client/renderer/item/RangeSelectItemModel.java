// Stand-in for Minecraft's RangeSelectItemModel: here its unbaked form, the model of the entry with the highest threshold not above the property's value, else the fallback, as an item definition writes it.
package net.minecraft.client.renderer.item;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import java.util.List;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperties;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;

public class RangeSelectItemModel {
    /**
     * This stub only writes JSON; Minecraft's Unbaked also bakes into a model, and holds the
     * fallback as an Optional rather than a nullable reference.
     */
    public record Unbaked(RangeSelectItemModelProperty property, float scale, List<Entry> entries, ItemModel.Unbaked fallback) implements ItemModel.Unbaked {
        @Override
        public JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("type", "minecraft:range_dispatch");
            RangeSelectItemModelProperties.CODEC.encodeStart(JsonOps.INSTANCE, property).getOrThrow(IllegalStateException::new)
                .getAsJsonObject().entrySet().forEach(e -> json.add(e.getKey(), e.getValue()));
            if (scale != 1.0f) json.addProperty("scale", scale);
            JsonArray list = new JsonArray();
            for (Entry entry : entries) {
                JsonObject e = new JsonObject();
                e.addProperty("threshold", entry.threshold());
                e.add("model", entry.model().toJson());
                list.add(e);
            }
            json.add("entries", list);
            if (fallback != null) json.add("fallback", fallback.toJson());
            return json;
        }
    }

    public record Entry(float threshold, ItemModel.Unbaked model) {}
}
