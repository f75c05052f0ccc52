// Stand-in for Minecraft's TextureSlot: a named texture key a model template fills.
package net.minecraft.client.data.models.model;

/**
 * A slot here has only its id and no parent slot, so a texture given for one slot never stands in
 * for another, unlike the game's slots.
 */
public final class TextureSlot {
    public static final TextureSlot ALL = create("all");
    public static final TextureSlot PARTICLE = create("particle");
    public static final TextureSlot CROSS = create("cross");
    public static final TextureSlot PLANT = create("plant");
    public static final TextureSlot CROP = create("crop");
    public static final TextureSlot SIDE = create("side");
    public static final TextureSlot END = create("end");
    public static final TextureSlot LAYER0 = create("layer0");
    public static final TextureSlot LAYER1 = create("layer1");

    private final String id;

    private TextureSlot(String id) { this.id = id; }

    public static TextureSlot create(String id) { return new TextureSlot(id); }

    public String getId() { return id; }
}
