// Stand-in for Minecraft's Entity: something that lives in a level at a position and carries attachments.
package net.minecraft.world.entity;

import net.neoforged.neoforge.attachment.AttachmentHolder;
import java.util.UUID;
import net.minecraft.world.level.Level;

public abstract class Entity extends AttachmentHolder {
    private final UUID uuid = UUID.randomUUID();
    private Level level;
    private double x, y, z;

    protected Entity(Level level) { this.level = level; }

    public Level level() { return level; }

    public UUID getUUID() { return uuid; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void tick() {}
}
