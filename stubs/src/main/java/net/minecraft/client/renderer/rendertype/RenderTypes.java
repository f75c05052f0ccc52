// Stand-in for Minecraft's RenderTypes: the render types the mod draws with.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
    private static final RenderType LINES = new RenderType("lines");

    private RenderTypes() {}

    public static RenderType lines() { return LINES; }

    /** An entity model's texture drawn opaque. */
    public static RenderType entitySolid(Identifier texture) { return new RenderType("entity_solid[" + texture + "]"); }

    /** An entity model's texture drawn with its clear pixels cut out. */
    public static RenderType entityCutout(Identifier texture) { return new RenderType("entity_cutout[" + texture + "]"); }

    /** An entity model's texture drawn blended by the colour's alpha. */
    public static RenderType entityTranslucent(Identifier texture) { return new RenderType("entity_translucent[" + texture + "]"); }
}
