// Stand-in for Minecraft's TradeSet: the villager trades a level may offer, how many to offer, whether one may repeat, and the random sequence that picks them.
package net.minecraft.world.item.trading;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public record TradeSet(HolderSet<VillagerTrade> trades, NumberProvider amount, boolean allowDuplicates, Optional<Identifier> randomSequence) {
    public static final Codec<TradeSet> CODEC = RecordCodecBuilder.create(i -> i.group(
        RegistryCodecs.homogeneousList(Registries.VILLAGER_TRADE).fieldOf("trades").forGetter(TradeSet::trades),
        NumberProvider.CODEC.fieldOf("amount").forGetter(TradeSet::amount),
        Codec.BOOL.optionalFieldOf("allow_duplicates", false).forGetter(TradeSet::allowDuplicates),
        Identifier.CODEC.optionalFieldOf("random_sequence").forGetter(TradeSet::randomSequence)
    ).apply(i, TradeSet::new));
}
