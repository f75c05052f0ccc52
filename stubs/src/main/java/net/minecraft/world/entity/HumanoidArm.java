// Stand-in for Minecraft's HumanoidArm: a left or right arm, for held items.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT,
    RIGHT
}
