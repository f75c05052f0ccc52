// Stand-in for Minecraft's SpecialModelRenderers: the special item model kinds by id (mods add theirs at client start) and the codec that reads one by its "type".
package net.minecraft.client.renderer.special;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public final class SpecialModelRenderers {
    private static final Map<Identifier, MapCodec<? extends SpecialModelRenderer.Unbaked<?>>> KINDS = new HashMap<>();

    public static final Codec<SpecialModelRenderer.Unbaked<?>> CODEC = Identifier.CODEC.<SpecialModelRenderer.Unbaked<?>>dispatch("type",
        unbaked -> KINDS.entrySet().stream().filter(e -> e.getValue() == unbaked.type()).findFirst().orElseThrow().getKey(),
        id -> KINDS.get(id));

    private SpecialModelRenderers() {}

    public static void register(Identifier id, MapCodec<? extends SpecialModelRenderer.Unbaked<?>> codec) { KINDS.put(id, codec); }
}
