// Stand-in for Blaze3D's PoseStack: the stack of transforms a frame is drawn with (nothing is drawn here).
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
