// Stand-in for Minecraft's Model: a baked part tree and how it turns a texture into a render type; setupAnim poses it from a render state.
package net.minecraft.client.model;

import java.util.function.Function;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

public abstract class Model<S> {
    protected final ModelPart root;
    private final Function<Identifier, RenderType> renderType;

    public Model(ModelPart root, Function<Identifier, RenderType> renderType) {
        this.root = root;
        this.renderType = renderType;
    }

    public final RenderType renderType(Identifier texture) { return renderType.apply(texture); }

    public final ModelPart root() { return root; }

    /** Poses the parts for the state, starting from the baked pose. */
    public void setupAnim(S state) { root.resetPose(); }
}
