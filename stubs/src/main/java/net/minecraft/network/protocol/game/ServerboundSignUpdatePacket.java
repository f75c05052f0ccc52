// Stand-in for Minecraft's ServerboundSignUpdatePacket: the four lines a player wrote on a side of the sign at pos, sent as the edit screen closes.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;

public record ServerboundSignUpdatePacket(BlockPos pos, boolean isFrontText, String line1, String line2, String line3, String line4) {
    public String[] getLines() { return new String[] {line1, line2, line3, line4}; }
}
