package dev.evveto.witchery.mixin.special_potion;

import dev.evveto.witchery.feature.special_potion.IFrozenRenderState;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Gives every living entity's render state room for the frozen flag and the texture the frozen
 * look is made from.
 */
@Mixin(LivingEntityRenderState.class)
public class FrozenRenderStateMixin implements IFrozenRenderState {
    @Unique
    private boolean witchery$frozen;
    @Unique
    private Identifier witchery$baseTexture;

    @Override
    public boolean witchery$isFrozen() {
        return witchery$frozen;
    }

    @Override
    public void witchery$setFrozen(boolean frozen) {
        this.witchery$frozen = frozen;
    }

    @Override
    public Identifier witchery$getBaseTexture() {
        return witchery$baseTexture;
    }

    @Override
    public void witchery$setBaseTexture(Identifier texture) {
        this.witchery$baseTexture = texture;
    }
}
