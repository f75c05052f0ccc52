// Stand-in for Minecraft's SingletonArgumentInfo: the info of an argument kind that carries nothing; the client makes a fresh one.
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.arguments.ArgumentType;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;

public class SingletonArgumentInfo<A extends ArgumentType<?>> implements ArgumentTypeInfo<A, SingletonArgumentInfo<A>.Template> {
    private final Template template;

    private SingletonArgumentInfo(Supplier<A> constructor) { this.template = new Template(constructor); }

    public static <T extends ArgumentType<?>> SingletonArgumentInfo<T> contextFree(Supplier<T> constructor) { return new SingletonArgumentInfo<>(constructor); }

    @Override
    public void serializeToNetwork(Template template, FriendlyByteBuf buffer) {}

    @Override
    public Template deserializeFromNetwork(FriendlyByteBuf buffer) { return template; }

    @Override
    public Template unpack(A argument) { return template; }

    public final class Template implements ArgumentTypeInfo.Template<A> {
        private final Supplier<A> constructor;

        private Template(Supplier<A> constructor) { this.constructor = constructor; }

        @Override
        public A instantiate() { return constructor.get(); }

        @Override
        public ArgumentTypeInfo<A, ?> type() { return SingletonArgumentInfo.this; }
    }
}
