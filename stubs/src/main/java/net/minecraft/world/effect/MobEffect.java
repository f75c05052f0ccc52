// Stand-in for Minecraft's MobEffect: a kind of status effect, helpful, harmful or neither, registered in BuiltInRegistries.MOB_EFFECT; an instant one acts once when given.
package net.minecraft.world.effect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final MobEffectCategory category;

    protected MobEffect(MobEffectCategory category, int color) { this.category = category; }

    public MobEffectCategory getCategory() { return category; }

    /** The translation key of its name, effect.<namespace>.<path>. */
    public String getDescriptionId() {
        net.minecraft.resources.Identifier id = net.minecraft.core.registries.BuiltInRegistries.MOB_EFFECT.getKey(this);
        return "effect." + id.getNamespace() + "." + id.getPath();
    }

    public boolean isBeneficial() { return category == MobEffectCategory.BENEFICIAL; }

    /** Whether the effect acts once, when given, instead of lasting. */
    public boolean isInstantenous() { return false; }

    /** An instant effect acts on target, at strength health (0-1) of its full force; lasting effects do nothing here. */
    public void applyInstantenousEffect(ServerLevel level, Entity source, Entity indirectSource, LivingEntity target, int amplifier, double health) {}
}
