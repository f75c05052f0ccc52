// Stand-in for NeoForge's ExtendedModelTemplateBuilder: builds a model template with a parent, required texture slots and display transforms.
package net.neoforged.neoforge.client.model.generators.template;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import net.minecraft.client.data.models.model.TextureSlot;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * Collects a parent, texture slots and transforms per display context; build() copies the
 * transform map but shares its transform objects, and an unset parent becomes an empty Optional.
 */
public class ExtendedModelTemplateBuilder {
    private Identifier parent;
    private final List<TextureSlot> requiredSlots = new ArrayList<>();
    private final Map<ItemDisplayContext, TransformVecBuilder> transforms = new EnumMap<>(ItemDisplayContext.class);

    public static ExtendedModelTemplateBuilder builder() { return new ExtendedModelTemplateBuilder(); }

    public ExtendedModelTemplateBuilder parent(Identifier parent) {
        this.parent = parent;
        return this;
    }

    public ExtendedModelTemplateBuilder requiredTextureSlot(TextureSlot slot) {
        requiredSlots.add(slot);
        return this;
    }

    /** The display transform for the context, set up by the action. */
    public ExtendedModelTemplateBuilder transform(ItemDisplayContext context, Consumer<TransformVecBuilder> action) {
        action.accept(transforms.computeIfAbsent(context, c -> new TransformVecBuilder()));
        return this;
    }

    public ExtendedModelTemplate build() {
        return new ExtendedModelTemplate(Optional.ofNullable(parent), Map.copyOf(transforms), requiredSlots.toArray(TextureSlot[]::new));
    }

    /** One context's rotation, translation and scale. */
    public static class TransformVecBuilder {
        final float[] rotation = {0, 0, 0};
        final float[] translation = {0, 0, 0};
        final float[] scale = {1, 1, 1};

        public TransformVecBuilder rotation(float x, float y, float z) { return set(rotation, x, y, z); }

        public TransformVecBuilder translation(float x, float y, float z) { return set(translation, x, y, z); }

        public TransformVecBuilder scale(float x, float y, float z) { return set(scale, x, y, z); }

        private TransformVecBuilder set(float[] vec, float x, float y, float z) {
            vec[0] = x;
            vec[1] = y;
            vec[2] = z;
            return this;
        }
    }
}
