// Stand-in for Blaze3D's CompareOp: a depth test.
package com.mojang.blaze3d.platform;

public enum CompareOp {
    ALWAYS_PASS,
    LESS_THAN_OR_EQUAL
}
