// Stand-in for Minecraft's LayerDefinitions: the model layers known to the client (the game's own that mods bake, and those mods register at client start).
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.model.animal.pig.PigModel;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public final class LayerDefinitions {
    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> ROOTS = new HashMap<>(Map.of(ModelLayers.PIG, PigModel::createBodyLayer,
        ModelLayers.PLAYER, () -> PlayerModel.createMesh(false), ModelLayers.PLAYER_SLIM, () -> PlayerModel.createMesh(true)));

    private LayerDefinitions() {}

    /** Adds a layer, as NeoForge's layer registration event does. */
    public static void register(ModelLayerLocation location, Supplier<LayerDefinition> layer) { ROOTS.put(location, layer); }

    public static Map<ModelLayerLocation, Supplier<LayerDefinition>> createRoots() { return Map.copyOf(ROOTS); }
}
