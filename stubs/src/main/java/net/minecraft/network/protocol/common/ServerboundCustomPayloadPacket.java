// Stand-in for Minecraft's ServerboundCustomPayloadPacket: the packet that carries a mod payload from the client to the server.
package net.minecraft.network.protocol.common;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record ServerboundCustomPayloadPacket(CustomPacketPayload payload) {}
