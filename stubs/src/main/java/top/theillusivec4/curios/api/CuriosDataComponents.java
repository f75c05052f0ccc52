// Stand-in for Curios' CuriosDataComponents: the item component holding a curio's attribute modifiers, registered on first use.
package top.theillusivec4.curios.api;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class CuriosDataComponents {
    public static final DataComponentType<CurioAttributeModifiers> ATTRIBUTE_MODIFIERS = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
        Identifier.fromNamespaceAndPath("curios", "attribute_modifiers"), DataComponentType.<CurioAttributeModifiers>builder().build());

    private CuriosDataComponents() {}
}
