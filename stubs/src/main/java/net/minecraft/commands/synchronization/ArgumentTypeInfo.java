// Stand-in for Minecraft's ArgumentTypeInfo: how one kind of command argument travels to the client: what the argument is made of (its template), written to and read from bytes.
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.arguments.ArgumentType;
import net.minecraft.network.FriendlyByteBuf;

public interface ArgumentTypeInfo<A extends ArgumentType<?>, T extends ArgumentTypeInfo.Template<A>> {
    void serializeToNetwork(T template, FriendlyByteBuf buffer);

    T deserializeFromNetwork(FriendlyByteBuf buffer);

    T unpack(A argument);

    /** What an argument is made of, from which the client makes it again. */
    interface Template<A extends ArgumentType<?>> {
        A instantiate();

        ArgumentTypeInfo<A, ?> type();
    }
}
