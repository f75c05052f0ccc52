// Stand-in for Minecraft's Activity: a named group of brain behaviours that is active or not.
package net.minecraft.world.entity.schedule;

public record Activity(String name) {
    public static final Activity CORE = new Activity("core");
    public static final Activity IDLE = new Activity("idle");
}
