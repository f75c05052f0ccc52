// Stand-in for NeoForge's RegisterRangeSelectItemModelPropertyEvent: posted on the mod bus at client start; each property type goes into the ids item models read.
package net.neoforged.neoforge.client.event;

import com.mojang.serialization.MapCodec;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperties;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterRangeSelectItemModelPropertyEvent extends Event implements IModBusEvent {
    public void register(Identifier id, MapCodec<? extends RangeSelectItemModelProperty> source) {
        RangeSelectItemModelProperties.register(id, source);
    }
}
