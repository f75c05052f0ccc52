// Stand-in for Minecraft's RangedAttribute: an attribute with a default between a minimum and a maximum (the range is not enforced here).
package net.minecraft.world.entity.ai.attributes;

public class RangedAttribute extends Attribute {
    public RangedAttribute(String descriptionId, double defaultValue, double min, double max) { super(descriptionId, defaultValue); }
}
