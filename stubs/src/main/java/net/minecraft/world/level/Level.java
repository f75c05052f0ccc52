// Stand-in for Minecraft's Level: a world that holds entities and attachments and counts its game time.
package net.minecraft.world.level;

import net.neoforged.neoforge.attachment.AttachmentHolder;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.Entity;

public abstract class Level extends AttachmentHolder {
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;

    public abstract boolean isClientSide();

    public long getGameTime() { return gameTime; }

    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

    public List<Entity> getEntities() { return List.copyOf(entities); }
}
