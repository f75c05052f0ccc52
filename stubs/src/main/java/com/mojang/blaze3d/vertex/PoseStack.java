// Stand-in for Blaze3D's PoseStack: the stack of transforms a frame is drawn with; a pose holds the transforms applied to it, in order, as text and as their matrix (nothing is drawn here).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Quaternionfc;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>(List.of(new Pose(List.of(), new Matrix4f())));

    public Pose last() { return poses.getLast(); }

    public void pushPose() { poses.addLast(new Pose(last().transforms, last().pose)); }

    public void popPose() { poses.removeLast(); }

    public void translate(float x, float y, float z) {
        last().transforms.add("translate " + x + " " + y + " " + z);
        last().pose.translate(x, y, z);
    }

    public void translate(double x, double y, double z) { translate((float) x, (float) y, (float) z); }

    public void scale(float x, float y, float z) {
        last().transforms.add("scale " + x + " " + y + " " + z);
        last().pose.scale(x, y, z);
    }

    public void mulPose(Quaternionfc rotation) {
        last().transforms.add("rotate " + rotation.x() + " " + rotation.y() + " " + rotation.z() + " " + rotation.w());
        last().pose.rotate(rotation);
    }

    public static final class Pose {
        /** The transforms applied to this pose, oldest first. */
        public final List<String> transforms;

        private final Matrix4f pose;

        Pose(List<String> transforms, Matrix4f pose) {
            this.transforms = new ArrayList<>(transforms);
            this.pose = new Matrix4f(pose);
        }

        /** The position matrix of the transforms applied so far. */
        public Matrix4f pose() { return pose; }
    }
}
