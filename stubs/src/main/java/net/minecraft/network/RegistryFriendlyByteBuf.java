// Stand-in for Minecraft's RegistryFriendlyByteBuf: the buffer play-phase payloads and menu data travel in.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    /** A buffer holding bytes that arrived, ready to be read. */
    public RegistryFriendlyByteBuf(byte[] bytes) { writeBytes(bytes); }

    public RegistryFriendlyByteBuf() {}

    /** A buffer reading the given bytes, as the receiving side gets them. */
    public static RegistryFriendlyByteBuf wrap(byte[] bytes) { return new RegistryFriendlyByteBuf(bytes); }

    /** The bytes written so far and not yet read. */
    public byte[] toByteArray() {
        byte[] bytes = new byte[readableBytes()];
        getBytes(readerIndex(), bytes);
        return bytes;
    }
}
