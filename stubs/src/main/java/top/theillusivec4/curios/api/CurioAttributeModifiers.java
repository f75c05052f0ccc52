// Stand-in for Curios' CurioAttributeModifiers: the attribute modifiers a curio gives its wearer, each for the slot it must be worn in.
package top.theillusivec4.curios.api;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record CurioAttributeModifiers(List<Entry> modifiers) {
    public record Entry(Holder<Attribute> attribute, AttributeModifier modifier, String slot) {}

    public static Builder builder() { return new Builder(); }

    public static final class Builder {
        private final List<Entry> entries = new ArrayList<>();

        public Builder addModifier(Holder<Attribute> attribute, AttributeModifier modifier, String slot) {
            entries.add(new Entry(attribute, modifier, slot));
            return this;
        }

        public CurioAttributeModifiers build() { return new CurioAttributeModifiers(List.copyOf(entries)); }
    }
}
