// Stand-in for Minecraft's DamageType: a kind of damage, registered under its key in a server's damage type registry; nothing reads its fields here.
package net.minecraft.world.damagesource;

public final class DamageType {
}
