// Stand-in for Minecraft's Pose: the body poses an entity is drawn in.
package net.minecraft.world.entity;

public enum Pose {
    STANDING,
    SLEEPING
}
