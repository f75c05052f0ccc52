// Stand-in for Blaze3D's InputConstants: the GLFW key codes the mod names.
package com.mojang.blaze3d.platform;

/**
 * Only these keys are defined; Blaze3D's InputConstants names every GLFW key.
 */
public final class InputConstants {
    public static final int KEY_1 = 49;
    public static final int KEY_2 = 50;
    public static final int KEY_H = 72;
    public static final int KEY_J = 74;
    public static final int KEY_R = 82;
    public static final int KEY_Z = 90;
    public static final int KEY_RIGHT = 262;
    public static final int KEY_LEFT = 263;
    public static final int KEY_DOWN = 264;
    public static final int KEY_UP = 265;
    public static final int KEY_RETURN = 257;
    public static final int KEY_BACKSPACE = 259;
    public static final int KEY_LALT = 342;

    private InputConstants() {}
}
