// Stand-in for Minecraft's MobEffect: a kind of status effect, registered in BuiltInRegistries.MOB_EFFECT.
package net.minecraft.world.effect;

public class MobEffect {
}
