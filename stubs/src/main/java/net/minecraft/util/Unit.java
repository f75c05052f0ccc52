// Stand-in for Minecraft's Unit: the one value of a state that carries nothing (models drawn without a render state are typed by it).
package net.minecraft.util;

public enum Unit {
    INSTANCE
}
