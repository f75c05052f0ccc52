// Stand-in for Minecraft's SpecialModelRenderer: an item model drawn in code, baked from the unbaked kind an item definition names by its codec.
package net.minecraft.client.renderer.special;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.serialization.MapCodec;
import java.util.function.Consumer;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.SubmitNodeCollector;
import org.joml.Vector3fc;

public interface SpecialModelRenderer<T> {
    /** Submits the model for the argument taken off the stack (null for renderers that need none). */
    void submit(T argument, PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int overlayCoords, boolean hasFoil, int outlineColor);

    /** The corners of what it draws. */
    void getExtents(Consumer<Vector3fc> output);

    interface Unbaked<T> {
        SpecialModelRenderer<T> bake(BakingContext context);

        MapCodec<? extends Unbaked<T>> type();
    }

    /** What baking may draw on: the client's model layers. */
    record BakingContext(EntityModelSet entityModelSet) {}
}
