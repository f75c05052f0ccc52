// Stand-in for Minecraft's ItemModelUtils: the item model kinds an item definition names (here a plain model).
package net.minecraft.client.data.models.model;

import com.google.gson.JsonObject;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.resources.Identifier;

public final class ItemModelUtils {
    private ItemModelUtils() {}

    /** The model file at id, untinted. */
    public static ItemModel.Unbaked plainModel(Identifier model) {
        return () -> {
            JsonObject json = new JsonObject();
            json.addProperty("type", "minecraft:model");
            json.addProperty("model", model.toString());
            return json;
        };
    }
}
