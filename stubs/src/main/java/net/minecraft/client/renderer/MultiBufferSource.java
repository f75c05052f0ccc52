// Stand-in for Minecraft's MultiBufferSource: hands out a vertex buffer per render type; the client's BufferSource records every vertex it is given.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.rendertype.RenderType;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        /** A vertex as drawn: its render type, position and ARGB colour. */
        public static final class Vertex {
            public final RenderType type;
            public final float x, y, z;
            public int color = -1;

            Vertex(RenderType type, float x, float y, float z) {
                this.type = type;
                this.x = x;
                this.y = y;
                this.z = z;
            }
        }

        /** Every vertex drawn through this source, oldest first. */
        public final List<Vertex> vertices = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return new VertexConsumer() {
                @Override
                public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
                    vertices.add(new Vertex(type, x, y, z));
                    return this;
                }

                @Override
                public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
                    Vector3f at = pose.transformPosition(x, y, z, new Vector3f());
                    vertices.add(new Vertex(type, at.x, at.y, at.z));
                    return this;
                }

                @Override
                public VertexConsumer setColor(int argb) {
                    vertices.get(vertices.size() - 1).color = argb;
                    return this;
                }

                @Override
                public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) { return this; }
            };
        }

        /** Ends the batch of a render type: its vertices were recorded as they came, so nothing is left to flush. */
        public void endBatch(RenderType type) {}
    }
}
