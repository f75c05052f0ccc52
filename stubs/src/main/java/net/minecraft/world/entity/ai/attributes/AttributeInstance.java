// Stand-in for Minecraft's AttributeInstance: one entity's value of one attribute (its base value; modifiers are not modelled).
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private final double value;

    public AttributeInstance(double value) { this.value = value; }

    public double getValue() { return value; }
}
