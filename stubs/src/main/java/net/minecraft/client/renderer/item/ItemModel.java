// Stand-in for Minecraft's ItemModel: here only its unbaked form, as an item definition file writes it.
package net.minecraft.client.renderer.item;

import com.google.gson.JsonObject;

public interface ItemModel {
    interface Unbaked {
        /** The model's JSON in an item definition, with its "type". */
        JsonObject toJson();
    }
}
