// Stand-in for Minecraft's ModelLayers: the game's own model layers that mods bake.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public final class ModelLayers {
    public static final ModelLayerLocation PIG = new ModelLayerLocation(Identifier.withDefaultNamespace("pig"), "main");

    private ModelLayers() {}
}
