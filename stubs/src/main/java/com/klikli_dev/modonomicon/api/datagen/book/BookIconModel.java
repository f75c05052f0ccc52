// Stand-in for Modonomicon's BookIconModel: an icon, either an item (written through ItemStackTemplate's codec) or a texture of a size.
package com.klikli_dev.modonomicon.api.datagen.book;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.level.ItemLike;

public class BookIconModel {
    private final JsonElement json;

    private BookIconModel(JsonElement json) { this.json = json; }

    public static BookIconModel create(ItemLike item) { return create(new ItemStackTemplate(item.asItem())); }

    public static BookIconModel create(ItemStackTemplate item) {
        return new BookIconModel(ItemStackTemplate.CODEC.encodeStart(JsonOps.INSTANCE, item).getOrThrow(IllegalStateException::new));
    }

    public static BookIconModel create(Identifier texture, int width, int height) {
        JsonObject json = new JsonObject();
        json.addProperty("texture", texture.toString());
        json.addProperty("width", width);
        json.addProperty("height", height);
        return new BookIconModel(json);
    }

    JsonElement toJson() { return json; }
}
