// Stand-in for Minecraft's ItemTintSources: the tint-source types by id (the game's constant one, then the mods'), and the codec item models read their tints with ({"type": id, ...}).
package net.minecraft.client.color.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public class ItemTintSources {
    public static final Map<Identifier, MapCodec<? extends ItemTintSource>> ID_MAPPER = new HashMap<>();
    private static final Map<MapCodec<? extends ItemTintSource>, Identifier> IDS = new HashMap<>();

    public static final Codec<ItemTintSource> CODEC = Identifier.CODEC.dispatch("type", s -> IDS.get(s.type()), ID_MAPPER::get);

    static {
        register(Identifier.withDefaultNamespace("constant"), Constant.MAP_CODEC);
    }

    public static void register(Identifier id, MapCodec<? extends ItemTintSource> codec) {
        ID_MAPPER.put(id, codec);
        IDS.put(codec, id);
    }
}
