// Stand-in for Minecraft's ServerboundPlayerInputPacket: the movement keys the client's player holds, sent when they change.
package net.minecraft.network.protocol.game;

import net.minecraft.world.entity.player.Input;

public record ServerboundPlayerInputPacket(Input input) {}
