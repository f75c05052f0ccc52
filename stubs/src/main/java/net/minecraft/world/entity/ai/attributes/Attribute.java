// Stand-in for Minecraft's Attribute: a named numeric stat of living entities with its default.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue;

    public Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    public String descriptionId() { return descriptionId; }

    public double defaultValue() { return defaultValue; }
}
