// Stand-in for Minecraft's IntegerArgumentInfo: sends a whole-number argument with its bounds.
package net.minecraft.commands.synchronization.brigadier;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import net.minecraft.commands.synchronization.ArgumentTypeInfo;
import net.minecraft.network.FriendlyByteBuf;

public class IntegerArgumentInfo implements ArgumentTypeInfo<IntegerArgumentType, IntegerArgumentInfo.Template> {
    @Override
    public void serializeToNetwork(Template template, FriendlyByteBuf buffer) {
        // This stub always writes both bounds as plain ints with no flags byte; Minecraft writes a
        // flags byte, then only the bounds that are set.
        buffer.writeInt(template.min);
        buffer.writeInt(template.max);
    }

    @Override
    public Template deserializeFromNetwork(FriendlyByteBuf buffer) { return new Template(buffer.readInt(), buffer.readInt()); }

    @Override
    public Template unpack(IntegerArgumentType argument) { return new Template(argument.getMinimum(), argument.getMaximum()); }

    public final class Template implements ArgumentTypeInfo.Template<IntegerArgumentType> {
        private final int min;
        private final int max;

        private Template(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public IntegerArgumentType instantiate() { return IntegerArgumentType.integer(min, max); }

        @Override
        public ArgumentTypeInfo<IntegerArgumentType, ?> type() { return IntegerArgumentInfo.this; }
    }
}
