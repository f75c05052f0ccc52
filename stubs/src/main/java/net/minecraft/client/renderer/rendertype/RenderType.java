// Stand-in for Minecraft's RenderType: how a batch of vertices is drawn, named for the record.
package net.minecraft.client.renderer.rendertype;

public class RenderType {
    private final String name;

    public RenderType(String name) { this.name = name; }

    /** Named with its setup's texture, as name[texture]. */
    public static RenderType create(String name, RenderSetup setup) { return new RenderType(name + "[" + setup.texture() + "]"); }

    @Override
    public String toString() { return name; }
}
