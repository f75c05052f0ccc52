// Stand-in for Minecraft's ArgumentTypeInfos: the info that sends each kind of command argument, by the argument's class; the host's own kinds (entity, brigadier:integer) are registered at bootstrap.
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.synchronization.brigadier.IntegerArgumentInfo;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;

public class ArgumentTypeInfos {
    private static final Map<Class<?>, ArgumentTypeInfo<?, ?>> BY_CLASS = new HashMap<>();

    public static void bootstrap(Registry<ArgumentTypeInfo<?, ?>> registry) {
        Registry.register(registry, Identifier.withDefaultNamespace("entity"), registerByClass(EntityArgument.class, SingletonArgumentInfo.contextFree(EntityArgument::player)));
        Registry.register(registry, Identifier.fromNamespaceAndPath("brigadier", "integer"), registerByClass(IntegerArgumentType.class, new IntegerArgumentInfo()));
    }

    public static <A extends ArgumentType<?>, T extends ArgumentTypeInfo.Template<A>, I extends ArgumentTypeInfo<A, T>> I registerByClass(Class<A> argumentClass, I info) {
        BY_CLASS.put(argumentClass, info);
        return info;
    }

    /** The template of argument through the info of its class; an argument of a class no info was registered for is refused. */
    @SuppressWarnings("unchecked")
    public static <A extends ArgumentType<?>> ArgumentTypeInfo.Template<A> unpack(A argument) {
        ArgumentTypeInfo<A, ?> info = (ArgumentTypeInfo<A, ?>) BY_CLASS.get(argument.getClass());
        if (info == null) throw new IllegalArgumentException("Unrecognized argument type " + argument.getClass());
        return info.unpack(argument);
    }
}
