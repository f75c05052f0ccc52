// Stand-in for NeoForge's ClientHooks: the one client helper the mod calls, posing a replacement armour model as the wearer's model is posed.
package net.neoforged.neoforge.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

public final class ClientHooks {
    private ClientHooks() {}

    public static <T extends HumanoidRenderState> void copyModelProperties(HumanoidModel<T> original, HumanoidModel<?> replacement) {
        replacement.head.copyFrom(original.head);
        replacement.hat.copyFrom(original.hat);
        replacement.body.copyFrom(original.body);
        replacement.rightArm.copyFrom(original.rightArm);
        replacement.leftArm.copyFrom(original.leftArm);
        replacement.rightLeg.copyFrom(original.rightLeg);
        replacement.leftLeg.copyFrom(original.leftLeg);
    }
}
