/*
 * Adds one int to every LivingEntityRenderState, read and written through
 * IManifestationRenderState. It starts at 0 on each new state and holds whatever the setter last
 * stored, with no range check.
 */
package dev.evveto.witchery.mixin.spirit_world;

import dev.evveto.witchery.feature.spirit_world.IManifestationRenderState;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Gives every living entity's render state room for its manifestation stage.
 */
@Mixin(LivingEntityRenderState.class)
public class ManifestationRenderStateMixin implements IManifestationRenderState {
    @Unique
    private int witchery$manifestTime;

    @Override
    public int witchery$getManifestTime() {
        return witchery$manifestTime;
    }

    @Override
    public void witchery$setManifestTime(int stage) {
        this.witchery$manifestTime = stage;
    }
}
