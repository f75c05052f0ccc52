// Stand-in for Minecraft's Entity: something that lives in a level at a position and carries attachments.
package net.minecraft.world.entity;

import net.neoforged.neoforge.attachment.AttachmentHolder;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.world.level.Level;

public abstract class Entity extends AttachmentHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private UUID uuid = UUID.randomUUID();
    private int id = ENTITY_COUNTER.incrementAndGet();
    private Level level;
    private double x, y, z;

    protected Entity(Level level) { this.level = level; }

    public Level level() { return level; }

    public UUID getUUID() { return uuid; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    /** The entity's network id, the same on the server and on its client copies. */
    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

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
