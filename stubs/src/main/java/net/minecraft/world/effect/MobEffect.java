// Stand-in for Minecraft's MobEffect: a kind of status effect, helpful, harmful or neither, registered in BuiltInRegistries.MOB_EFFECT.
package net.minecraft.world.effect;

public class MobEffect {
    private final MobEffectCategory category;

    /** An effect that is neither helpful nor harmful. */
    public MobEffect() { this(MobEffectCategory.NEUTRAL, 0); }

    protected MobEffect(MobEffectCategory category, int color) { this.category = category; }

    public MobEffectCategory getCategory() { return category; }

    public boolean isBeneficial() { return category == MobEffectCategory.BENEFICIAL; }
}
