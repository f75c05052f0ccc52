// Stand-in for Blaze3D's VertexFormat: the named layout of a vertex, and how vertices make shapes.
package com.mojang.blaze3d.vertex;

public record VertexFormat(String name) {
    public enum Mode {
        QUADS
    }
}
