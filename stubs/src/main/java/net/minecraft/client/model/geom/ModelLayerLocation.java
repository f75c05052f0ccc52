// Stand-in for Minecraft's ModelLayerLocation: the key a model's baked part tree is registered and looked up under.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public record ModelLayerLocation(Identifier model, String layer) {
    @Override
    public String toString() { return model + "#" + layer; }
}
