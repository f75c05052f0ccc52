// Stand-in for Minecraft's RangeSelectItemModelProperties: the range-select property types by id, and the codec item models write them with ({"property": id, ...}).
package net.minecraft.client.renderer.item.properties.numeric;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public class RangeSelectItemModelProperties {
    public static final Map<Identifier, MapCodec<? extends RangeSelectItemModelProperty>> ID_MAPPER = new HashMap<>();
    private static final Map<MapCodec<? extends RangeSelectItemModelProperty>, Identifier> IDS = new HashMap<>();

    public static final Codec<RangeSelectItemModelProperty> CODEC = Identifier.CODEC.dispatch("property", p -> IDS.get(p.type()), ID_MAPPER::get);

    public static void register(Identifier id, MapCodec<? extends RangeSelectItemModelProperty> codec) {
        ID_MAPPER.put(id, codec);
        IDS.put(codec, id);
    }
}
