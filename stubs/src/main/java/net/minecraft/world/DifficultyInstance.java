// Stand-in for Minecraft's DifficultyInstance: the local difficulty handed to finalizeSpawn (nothing the callers read).
package net.minecraft.world;

public class DifficultyInstance {
}
