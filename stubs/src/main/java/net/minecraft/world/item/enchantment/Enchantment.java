// Stand-in for Minecraft's Enchantment: named by id. The game loads enchantments from data packs; the stand-in's packs define
// none, and its codecs carry no registry access, so only enchantments in BuiltInRegistries.ENCHANTMENT resolve (there are none).
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;

public final class Enchantment {
    public static final Codec<Holder<Enchantment>> CODEC = BuiltInRegistries.ENCHANTMENT.byNameCodec().xmap(Holder::direct, Holder::value);

    private Enchantment() {}
}
