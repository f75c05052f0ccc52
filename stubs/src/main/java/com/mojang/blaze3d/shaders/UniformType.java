// Stand-in for Blaze3D's UniformType: the kind of a shader uniform.
package com.mojang.blaze3d.shaders;

public enum UniformType {
    UNIFORM_BUFFER
}
