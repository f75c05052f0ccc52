// Stand-in for Blaze3D's DefaultVertexFormat: the game's vertex layouts the mod's pipelines use.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    public static final VertexFormat POSITION_TEX_COLOR = new VertexFormat("position_tex_color");
    public static final VertexFormat ENTITY = new VertexFormat("entity");

    private DefaultVertexFormat() {}
}
