// Stand-in for Minecraft's InteractWithDoor: opens doors on the mob's path. The stand-in's navigation walks straight lines and its level has no doors, so there is never a door to open and it never triggers.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.LivingEntity;

public class InteractWithDoor {
    public static BehaviorControl<LivingEntity> create() { return OneShot.of("InteractWithDoor", (level, entity, time) -> false); }
}
