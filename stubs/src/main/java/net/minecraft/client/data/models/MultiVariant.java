// Stand-in for Minecraft's MultiVariant: the variants one block state picks from; written as one object, or a list when there are several.
package net.minecraft.client.data.models;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import java.util.List;
import net.minecraft.client.renderer.block.dispatch.Variant;
import net.minecraft.client.renderer.block.dispatch.VariantMutator;

public record MultiVariant(List<Variant> variants) {
    public MultiVariant with(VariantMutator mutator) { return new MultiVariant(variants.stream().map(mutator).toList()); }

    public JsonElement toJson() {
        if (variants.size() == 1) return variants.get(0).toJson();
        JsonArray list = new JsonArray();
        variants.forEach(v -> list.add(v.toJson()));
        return list;
    }
}
