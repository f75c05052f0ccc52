/*
 * Scales the duration of each finite effect added to a player who has drawn the Temperance tarot
 * card. It does this by rewriting the effect argument as LivingEntity.addEffect starts.
 */
package dev.evveto.witchery.mixin.tarot;

import dev.evveto.witchery.content.tarot.TarotPlayerAttachment;
import dev.evveto.witchery.core.registry.WitcheryTarotEffects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {

    @ModifyVariable(
            method = "addEffect(Lnet/minecraft/world/effect/MobEffectInstance;Lnet/minecraft/world/entity/Entity;)Z",
            at = @At("HEAD"),
            argsOnly = true
    )
    private MobEffectInstance witchery$modifyEffectDuration(MobEffectInstance newEffect) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (!(self instanceof Player player)) return newEffect;

        TarotPlayerAttachment.Data data = TarotPlayerAttachment.getData(player);
        // The card's position in the drawn list indexes the parallel list of reversed flags. If
        // the card appears twice, only its first position counts.
        int temperanceIndex = data.getDrawnCards().indexOf(WitcheryTarotEffects.INSTANCE.getTEMPERANCE().get().getCardNumber());
        if (temperanceIndex == -1) return newEffect;
        if (newEffect.isInfiniteDuration()) return newEffect;

        boolean isReversed = data.getReversedCards().get(temperanceIndex);

        float multiplier;
        if (!isReversed) {
            multiplier = 1.5f;
        } else {
            float rand = player.getRandom().nextFloat();
            // A reversed card gives a random multiplier from 0.25 up to 0.5, or from 1.5 up to
            // 2.5. For example, rand 0.2 gives 0.35, so 200 ticks become 70; rand 0.8 gives 2.1,
            // so 200 ticks become 420.
            multiplier = rand < 0.5f ? 0.25f + rand * 0.5f : 1.5f + (rand - 0.5f) * 2.0f;
        }

        // The cast truncates, so a 3-tick effect at 0.25 ends up at 0.
        int modifiedDuration = (int)(newEffect.getDuration() * multiplier);

        // Only the effect, amplifier, ambient, visible and icon values are carried into the new
        // instance.
        return new MobEffectInstance(
                newEffect.getEffect(),
                modifiedDuration,
                newEffect.getAmplifier(),
                newEffect.isAmbient(),
                newEffect.isVisible(),
                newEffect.showIcon()
        );
    }
}
