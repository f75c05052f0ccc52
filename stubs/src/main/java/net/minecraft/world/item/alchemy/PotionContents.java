// Stand-in for Minecraft's PotionContents: the effects a potion-like stack carries (custom effects only; no potion registry here).
package net.minecraft.world.item.alchemy;

import com.mojang.serialization.Codec;
import java.util.List;
import net.minecraft.world.effect.MobEffectInstance;

public record PotionContents(List<MobEffectInstance> customEffects) {
    public static final Codec<PotionContents> CODEC = MobEffectInstance.CODEC.listOf().xmap(PotionContents::new, PotionContents::customEffects);

    public Iterable<MobEffectInstance> getAllEffects() { return customEffects; }
}
