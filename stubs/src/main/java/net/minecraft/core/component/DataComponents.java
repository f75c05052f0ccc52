// Stand-in for Minecraft's DataComponents: the vanilla item components the mod reads and writes, registered on first use.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import java.util.Map;
import java.util.function.UnaryOperator;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.equipment.Equippable;

public final class DataComponents {
    public static final DataComponentType<PotionContents> POTION_CONTENTS = register("potion_contents",
        b -> b.persistent(PotionContents.CODEC).networkSynchronized(PotionContents.STREAM_CODEC));
    /** Enchantment levels; the game's ItemEnchantments, kept here as a plain map. */
    public static final DataComponentType<Map<Holder<Enchantment>, Integer>> ENCHANTMENTS = register("enchantments", b -> {
        Codec<Map<Holder<Enchantment>, Integer>> codec = Codec.unboundedMap(Enchantment.CODEC, Codec.INT);
        return b.persistent(codec).networkSynchronized(ByteBufCodecs.fromCodec(codec));
    });

    /** The player a stack belongs to or shows (a head, a ritual's gift). */
    public static final DataComponentType<ResolvableProfile> PROFILE = register("profile",
        b -> b.persistent(ResolvableProfile.CODEC).networkSynchronized(ResolvableProfile.STREAM_CODEC));

    /** The wear a stack can take before it breaks, and the wear it has taken. */
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage", b -> b.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.INT));
    public static final DataComponentType<Integer> DAMAGE = register("damage", b -> b.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.INT));

    /** Where a stack can be worn, and what it is drawn with there. */
    public static final DataComponentType<Equippable> EQUIPPABLE = register("equippable", b -> b);

    private DataComponents() {}

    private static <T> DataComponentType<T> register(String name, UnaryOperator<DataComponentType.Builder<T>> builder) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, Identifier.withDefaultNamespace(name), builder.apply(DataComponentType.builder()).build());
    }
}
