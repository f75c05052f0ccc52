// Stand-in for Blaze3D's InputConstants: the GLFW key codes the mod names.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_H = 72;
    public static final int KEY_J = 74;
    public static final int KEY_R = 82;
    public static final int KEY_Z = 90;
    public static final int KEY_LALT = 342;

    private InputConstants() {}
}
