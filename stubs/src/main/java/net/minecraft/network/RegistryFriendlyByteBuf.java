// Stand-in for Minecraft's RegistryFriendlyByteBuf: a Netty byte buffer that payloads and menu data are written to.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class RegistryFriendlyByteBuf {
    private final ByteBuf source;

    public RegistryFriendlyByteBuf(ByteBuf source) { this.source = source; }

    /** A buffer reading the given bytes, as the receiving side gets them. */
    public static RegistryFriendlyByteBuf wrap(byte[] bytes) { return new RegistryFriendlyByteBuf(Unpooled.wrappedBuffer(bytes)); }

    public RegistryFriendlyByteBuf writeInt(int value) {
        source.writeInt(value);
        return this;
    }

    public int readInt() { return source.readInt(); }

    /** The bytes written so far. */
    public byte[] toByteArray() {
        byte[] bytes = new byte[source.readableBytes()];
        source.getBytes(source.readerIndex(), bytes);
        return bytes;
    }
}
