/*
 * Swaps the texture of frozen living entities at the start of LivingEntityRenderer.getRenderType,
 * cancelling the vanilla choice. The cast works because FrozenRenderStateMixin gives every
 * LivingEntityRenderState the IFrozenRenderState fields.
 */
package dev.evveto.witchery.mixin.special_potion;

import dev.evveto.witchery.feature.special_potion.FreezeTextureManager;
import dev.evveto.witchery.feature.special_potion.IFrozenRenderState;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Draws a frozen living entity (its render state marked frozen) with the ice-tinted copy of its
 * texture, keeping the texture it was made from on the state.
 */
@Mixin(LivingEntityRenderer.class)
public abstract class FrozenLivingEntityRendererMixin {
    @Shadow
    protected EntityModel<?> model;

    /**
     * Each renderer subclass picks its normal texture here. That texture is the base the frozen
     * copy is looked up from.
     */
    @Shadow
    public abstract Identifier getTextureLocation(LivingEntityRenderState state);

    @Inject(method = "getRenderType", at = @At("HEAD"), cancellable = true)
    private void witchery$frozenTexture(LivingEntityRenderState state, boolean bodyVisible, boolean translucent, boolean glowing,
                                        CallbackInfoReturnable<RenderType> cir) {
        IFrozenRenderState frozen = (IFrozenRenderState) state;
        if (!frozen.witchery$isFrozen()) return;
        Identifier base = getTextureLocation(state);
        // Recorded even when the swap below is skipped, so a frozen state always carries its base
        // texture.
        frozen.witchery$setBaseTexture(base);
        // Invisible or translucent bodies keep the vanilla render type.
        if (!bodyVisible || translucent) return;
        // The model builds the render type, so the frozen texture is drawn the way this model
        // draws its own.
        cir.setReturnValue(model.renderType(FreezeTextureManager.INSTANCE.getFrozenTexture(base)));
    }
}
