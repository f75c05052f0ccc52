// Stand-in for Minecraft's DataComponents: the vanilla item stack components the mod reads.
package net.minecraft.core.component;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.alchemy.PotionContents;

public final class DataComponents {
    public static final DataComponentType<PotionContents> POTION_CONTENTS = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, Identifier.withDefaultNamespace("potion_contents"),
        DataComponentType.<PotionContents>builder().persistent(PotionContents.CODEC).networkSynchronized(ByteBufCodecs.fromCodec(PotionContents.CODEC)).build());

    private DataComponents() {}
}
