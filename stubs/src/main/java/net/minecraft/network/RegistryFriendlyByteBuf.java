// Stand-in for Minecraft's RegistryFriendlyByteBuf: the buffer play-phase payloads travel in.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    /** A buffer holding bytes that arrived, ready to be read. */
    public RegistryFriendlyByteBuf(byte[] bytes) { writeBytes(bytes); }

    public RegistryFriendlyByteBuf() {}
}
