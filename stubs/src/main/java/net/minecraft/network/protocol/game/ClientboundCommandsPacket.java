// Stand-in for Minecraft's ClientboundCommandsPacket: the command tree a player may use, as bytes: each node's name, whether it runs a command and, for an argument, its type as the id of its registered ArgumentTypeInfo and its template; read back into a tree on the client.
package net.minecraft.network.protocol.game;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.tree.CommandNode;
import java.util.List;
import net.minecraft.commands.synchronization.ArgumentTypeInfo;
import net.minecraft.commands.synchronization.ArgumentTypeInfos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;

public class ClientboundCommandsPacket {
    private final byte[] bytes;

    /** The nodes under root that source may use; an argument whose type has no registered info is refused. */
    public <S> ClientboundCommandsPacket(CommandNode<S> root, S source) {
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        write(buffer, root, source);
        bytes = new byte[buffer.readableBytes()];
        buffer.readBytes(bytes);
    }

    private static <S> void write(FriendlyByteBuf buffer, CommandNode<S> node, S source) {
        ByteBufCodecs.STRING_UTF8.encode(buffer, node.getName());
        buffer.writeBoolean(node.getCommand() != null);
        buffer.writeBoolean(node.getType() != null);
        if (node.getType() != null) writeArgument(buffer, node.getType());
        List<CommandNode<S>> usable = node.getChildren().stream().filter(child -> child.canUse(source)).toList();
        buffer.writeVarInt(usable.size());
        usable.forEach(child -> write(buffer, child, source));
    }

    @SuppressWarnings("unchecked")
    private static <A extends ArgumentType<?>, T extends ArgumentTypeInfo.Template<A>> void writeArgument(FriendlyByteBuf buffer, A argument) {
        T template = (T) ArgumentTypeInfos.unpack(argument);
        ArgumentTypeInfo<A, T> info = (ArgumentTypeInfo<A, T>) template.type();
        Identifier id = BuiltInRegistries.COMMAND_ARGUMENT_TYPE.getKey(info);
        if (id == null) throw new IllegalArgumentException("Unregistered argument type info for " + argument.getClass());
        buffer.writeIdentifier(id);
        info.serializeToNetwork(template, buffer);
    }

    /** The tree as the client reads it: every node usable, an executable one running a command that does nothing. */
    public <S> CommandNode<S> getRoot() {
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        buffer.writeBytes(bytes);
        return read(buffer);
    }

    private static <S> CommandNode<S> read(FriendlyByteBuf buffer) {
        String name = ByteBufCodecs.STRING_UTF8.decode(buffer);
        boolean executable = buffer.readBoolean();
        ArgumentType<?> type = buffer.readBoolean()
            ? BuiltInRegistries.COMMAND_ARGUMENT_TYPE.getValue(buffer.readIdentifier()).deserializeFromNetwork(buffer).instantiate() : null;
        CommandNode<S> node = new CommandNode<>(name, type, executable ? context -> 0 : null, source -> true);
        for (int i = buffer.readVarInt(); i > 0; i--) node.addChild(read(buffer));
        return node;
    }
}
