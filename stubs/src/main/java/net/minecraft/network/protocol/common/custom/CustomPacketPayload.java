// Stand-in for Minecraft's CustomPacketPayload: a mod payload, named by its type's id.
package net.minecraft.network.protocol.common.custom;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.codec.StreamDecoder;
import net.minecraft.network.codec.StreamMemberEncoder;
import net.minecraft.resources.Identifier;

public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    /** A payload that writes itself and is read back by the decoder. */
    static <B extends ByteBuf, T extends CustomPacketPayload> StreamCodec<B, T> codec(StreamMemberEncoder<B, T> encoder, StreamDecoder<B, T> decoder) {
        return StreamCodec.of((buffer, value) -> encoder.encode(value, buffer), decoder);
    }

    record Type<T extends CustomPacketPayload>(Identifier id) {}
}
