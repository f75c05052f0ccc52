// Stand-in for Blaze3D's BlendFunction: how drawn colours mix with what is behind them.
package com.mojang.blaze3d.pipeline;

public enum BlendFunction {
    TRANSLUCENT,
    ADDITIVE
}
