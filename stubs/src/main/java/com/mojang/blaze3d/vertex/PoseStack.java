// Stand-in for Blaze3D's PoseStack: the stack of transforms a frame is drawn with (nothing is drawn here, so a pose holds no matrix).
package com.mojang.blaze3d.vertex;

public class PoseStack {
    private final Pose pose = new Pose();

    public Pose last() { return pose; }

    public static final class Pose {
    }
}
