// Stand-in for Minecraft's GenerationStep: the steps of decorating a chunk, saved by their names.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;
import java.util.Locale;
import net.minecraft.util.StringRepresentable;

public final class GenerationStep {
    private GenerationStep() {}

    public enum Decoration implements StringRepresentable {
        LOCAL_MODIFICATIONS;

        public static final Codec<Decoration> CODEC = StringRepresentable.fromEnum(Decoration::values);

        @Override
        public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
    }
}
