// Stand-in for Minecraft's VariantMutator: a change applied to a variant (a rotation, the uv lock).
package net.minecraft.client.renderer.block.dispatch;

import com.mojang.math.Quadrant;
import java.util.function.BiFunction;
import java.util.function.UnaryOperator;

public interface VariantMutator extends UnaryOperator<Variant> {
    VariantProperty<Quadrant> X_ROT = Variant::withXRot;
    VariantProperty<Quadrant> Y_ROT = Variant::withYRot;
    VariantProperty<Boolean> UV_LOCK = Variant::withUvLock;

    default VariantMutator then(VariantMutator next) { return v -> next.apply(this.apply(v)); }

    @FunctionalInterface
    interface VariantProperty<T> extends BiFunction<Variant, T, Variant> {
        default VariantMutator withValue(T value) { return v -> this.apply(v, value); }
    }
}
