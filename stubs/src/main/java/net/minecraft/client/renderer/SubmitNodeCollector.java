// Stand-in for Minecraft's SubmitNodeCollector: where renderers hand in what a frame draws, at the default order or a chosen one.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface SubmitNodeCollector extends OrderedSubmitNodeCollector {
    OrderedSubmitNodeCollector order(int order);

    /** Draws its own vertices. */
    interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer buffer);
    }

    /** Draws a group of particles. */
    interface ParticleGroupRenderer {}
}
