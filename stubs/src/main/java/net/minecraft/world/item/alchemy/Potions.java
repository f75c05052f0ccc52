// Stand-in for Minecraft's Potions: the vanilla potions the mod names, with vanilla's effects, registered in BuiltInRegistries.POTION.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * Only these eight potions are registered, not vanilla's full list, so other ids such as water or
 * awkward fail to decode through Potion.CODEC.
 */
public final class Potions {
    public static final Holder<Potion> SLOWNESS = register("slowness", new MobEffectInstance(MobEffects.SLOWNESS, 1800, 0));
    public static final Holder<Potion> STRONG_SLOWNESS = register("strong_slowness", new MobEffectInstance(MobEffects.SLOWNESS, 400, 3));
    public static final Holder<Potion> HARMING = register("harming", new MobEffectInstance(MobEffects.INSTANT_DAMAGE, 1, 0));
    public static final Holder<Potion> STRONG_HARMING = register("strong_harming", new MobEffectInstance(MobEffects.INSTANT_DAMAGE, 1, 1));
    public static final Holder<Potion> POISON = register("poison", new MobEffectInstance(MobEffects.POISON, 900, 0));
    public static final Holder<Potion> LONG_POISON = register("long_poison", new MobEffectInstance(MobEffects.POISON, 1800, 0));
    public static final Holder<Potion> STRONG_POISON = register("strong_poison", new MobEffectInstance(MobEffects.POISON, 432, 1));
    public static final Holder<Potion> WEAKNESS = register("weakness", new MobEffectInstance(MobEffects.WEAKNESS, 1800, 0));

    private Potions() {}

    private static Holder<Potion> register(String name, MobEffectInstance effect) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return new Holder.Reference<>(ResourceKey.create(Registries.POTION, id), Registry.register(BuiltInRegistries.POTION, id, new Potion(name, effect)));
    }
}
