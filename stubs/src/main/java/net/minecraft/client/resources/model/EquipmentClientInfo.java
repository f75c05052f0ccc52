// Stand-in for Minecraft's EquipmentClientInfo: how a worn item is drawn, as layers (each a texture) by the kind of model they go on.
package net.minecraft.client.resources.model;

import java.util.List;
import java.util.Map;
import net.minecraft.resources.Identifier;

public record EquipmentClientInfo(Map<LayerType, List<Layer>> layers) {
    public record Layer(Identifier textureId) {}

    public enum LayerType { HUMANOID, HUMANOID_LEGGINGS }
}
