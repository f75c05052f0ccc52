// Stand-in for Minecraft's Potion: a named set of effects, registered in BuiltInRegistries.POTION (the stand-in registers none).
package net.minecraft.world.item.alchemy;

import com.mojang.serialization.Codec;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    public static final Codec<Holder<Potion>> CODEC = BuiltInRegistries.POTION.byNameCodec().xmap(Holder::direct, Holder::value);

    private final List<MobEffectInstance> effects;

    public Potion(String name, MobEffectInstance... effects) { this.effects = List.of(effects); }

    public List<MobEffectInstance> getEffects() { return effects; }
}
