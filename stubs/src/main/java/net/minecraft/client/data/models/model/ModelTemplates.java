// Stand-in for Minecraft's ModelTemplates: the game's model templates the generators use (flat, handheld and two-layered items, cubes, crosses, columns, crops, pots).
package net.minecraft.client.data.models.model;

import java.util.Optional;
import net.minecraft.resources.Identifier;

/**
 * This stub defines only nine templates, while Minecraft's ModelTemplates holds many more, such as
 * CUBE and CUBE_BOTTOM_TOP.
 */
public final class ModelTemplates {
    public static final ModelTemplate FLAT_ITEM = item("generated", TextureSlot.LAYER0);
    public static final ModelTemplate FLAT_HANDHELD_ITEM = item("handheld", TextureSlot.LAYER0);
    public static final ModelTemplate TWO_LAYERED_ITEM = item("generated", TextureSlot.LAYER0, TextureSlot.LAYER1);
    public static final ModelTemplate CUBE_ALL = block("cube_all", "", TextureSlot.ALL);
    public static final ModelTemplate CROSS = block("cross", "", TextureSlot.CROSS);
    public static final ModelTemplate FLOWER_POT_CROSS = block("flower_pot_cross", "", TextureSlot.PLANT);
    public static final ModelTemplate CUBE_COLUMN = block("cube_column", "", TextureSlot.END, TextureSlot.SIDE);
    public static final ModelTemplate CUBE_COLUMN_HORIZONTAL = block("cube_column_horizontal", "_horizontal", TextureSlot.END, TextureSlot.SIDE);
    public static final ModelTemplate CROP = block("crop", "", TextureSlot.CROP);

    private ModelTemplates() {}

    private static ModelTemplate item(String parent, TextureSlot... slots) {
        return new ModelTemplate(Optional.of(Identifier.withDefaultNamespace("item/" + parent)), Optional.empty(), slots);
    }

    private static ModelTemplate block(String parent, String suffix, TextureSlot... slots) {
        return new ModelTemplate(Optional.of(Identifier.withDefaultNamespace("block/" + parent)), suffix.isEmpty() ? Optional.empty() : Optional.of(suffix), slots);
    }
}
