// Stand-in for Minecraft's EntityReference: refers to an entity by its UUID.
package net.minecraft.world.entity;

import java.util.UUID;

public record EntityReference<T>(UUID uuid) {
    public static <T> EntityReference<T> of(UUID uuid) { return new EntityReference<>(uuid); }

    public UUID getUUID() { return uuid; }
}
