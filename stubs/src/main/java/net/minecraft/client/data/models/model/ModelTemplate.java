// Stand-in for Minecraft's ModelTemplate: a parent model and the texture slots it needs; create writes a model of it with those textures.
package net.minecraft.client.data.models.model;

import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public class ModelTemplate {
    private final Optional<Identifier> model;
    private final Optional<String> suffix;
    private final List<TextureSlot> requiredSlots;

    public ModelTemplate(Optional<Identifier> model, Optional<String> suffix, TextureSlot... requiredSlots) {
        this.model = model;
        this.suffix = suffix;
        this.requiredSlots = List.of(requiredSlots);
    }

    /** The block's model, at its model id with the template's suffix. */
    public Identifier create(Block block, TextureMapping textures, BiConsumer<Identifier, ModelInstance> output) {
        return create(ModelLocationUtils.getModelLocation(block, suffix.orElse("")), textures, output);
    }

    public Identifier createWithSuffix(Block block, String extraSuffix, TextureMapping textures, BiConsumer<Identifier, ModelInstance> output) {
        return create(ModelLocationUtils.getModelLocation(block, extraSuffix + suffix.orElse("")), textures, output);
    }

    /** Writes the model at id; each required slot must have a texture. */
    public Identifier create(Identifier id, TextureMapping textures, BiConsumer<Identifier, ModelInstance> output) {
        Map<String, Material> filled = new LinkedHashMap<>();
        for (TextureSlot slot : requiredSlots) {
            Material material = textures.get(slot);
            if (material == null) throw new IllegalStateException("Missing texture " + slot.getId() + " for model " + id);
            filled.put(slot.getId(), material);
        }
        output.accept(id, () -> createBaseTemplate(filled));
        return id;
    }

    /** The model's JSON: its parent and its textures. */
    protected JsonObject createBaseTemplate(Map<String, Material> textures) {
        JsonObject json = new JsonObject();
        model.ifPresent(parent -> json.addProperty("parent", parent.toString()));
        if (!textures.isEmpty()) {
            JsonObject slots = new JsonObject();
            textures.forEach((slot, material) -> slots.addProperty(slot, material.sprite().toString()));
            json.add("textures", slots);
        }
        return json;
    }
}
