// Stand-in for Minecraft's ServerboundMoveVehiclePacket: where the client moved the vehicle its player drives.
package net.minecraft.network.protocol.game;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record ServerboundMoveVehiclePacket(Vec3 position, float yRot, float xRot, boolean onGround) {
    public static ServerboundMoveVehiclePacket fromEntity(Entity vehicle) {
        return new ServerboundMoveVehiclePacket(vehicle.position(), vehicle.getYRot(), vehicle.getXRot(), vehicle.onGround());
    }
}
